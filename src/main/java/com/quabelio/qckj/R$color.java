/*
 * Integer resource IDs for named colours. Code passes these to resource lookups, and the private
 * constructor stops anyone from creating an instance.
 */
package com.quabelio.qckj;

public final class R$color {
    public static final int black = 0x7f050028;
    public static final int ddd = 0x7f050036;
    public static final int def_bg_img = 0x7f050037;
    public static final int eee = 0x7f050063;
    public static final int gray_3 = 0x7f050068;
    public static final int gray_6 = 0x7f050069;
    public static final int gray_9 = 0x7f05006a;
    public static final int gray_e = 0x7f05006b;
    public static final int red = 0x7f050112;
    public static final int theme = 0x7f050122;
    public static final int white = 0x7f05012d;

    /**
     * Empty and private, so the class only holds constants.
     */
    private R$color() {
    }
}
