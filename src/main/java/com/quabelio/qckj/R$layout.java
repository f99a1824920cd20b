/*
 * Integer resource IDs for layouts. View binding generates a class per layout, so
 * activity_common_web, activity_main and activity_splash back ActivityCommonWebBinding,
 * ActivityMainBinding and ActivitySplashBinding.
 */
package com.quabelio.qckj;

public final class R$layout {
    public static final int activity_common_web = 0x7f0b002d;
    public static final int activity_jhl = 0x7f0b002e;
    public static final int activity_main = 0x7f0b002f;
    public static final int activity_splash = 0x7f0b0030;
    public static final int dialog_agreement = 0x7f0b0043;
    public static final int dialog_bottom_sheet = 0x7f0b0044;
    public static final int dialog_invite = 0x7f0b0045;
    public static final int dialog_share_common = 0x7f0b0046;
    public static final int dialog_update_tips = 0x7f0b0047;
    public static final int native_ad = 0x7f0b0199;
    public static final int view_alertdialog = 0x7f0b01c2;

    private R$layout() {
    }
}
