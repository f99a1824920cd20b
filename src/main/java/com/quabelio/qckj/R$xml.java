/*
 * Integer resource IDs for XML files: file-provider path definitions and the network security
 * configuration.
 */
package com.quabelio.qckj;

public final class R$xml {
    public static final int file_path = 0x7f130002;
    public static final int file_tt_path = 0x7f130003;
    public static final int gdt_file_path = 0x7f130004;
    public static final int network_security_config = 0x7f130007;

    private R$xml() {
    }
}
