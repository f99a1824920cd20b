/*
 * Holds the single string resource ID, appName, as a final constant.
 */
package com.quabelio.qckj;

public final class R$string {
    public static final int appName = 0x7f10003c;

    private R$string() {
    }
}
