/*
 * Integer resource IDs for mipmap images, covering back arrows, cancel and close icons, the update
 * background and the invite share icons. Final constants only, with no instances.
 */
package com.quabelio.qckj;

public final class R$mipmap {
    public static final int ic_back_black = 0x7f0d0001;
    public static final int ic_back_white = 0x7f0d0002;
    public static final int ic_cancel = 0x7f0d0003;
    public static final int ic_update_bg = 0x7f0d0004;
    public static final int icon_cancel_1 = 0x7f0d0005;
    public static final int icon_close_white = 0x7f0d0006;
    public static final int icon_invite_copy_link = 0x7f0d0007;
    public static final int icon_invite_friend = 0x7f0d0008;
    public static final int icon_invite_local = 0x7f0d0009;
    public static final int icon_invite_wx = 0x7f0d000a;

    private R$mipmap() {
    }
}
