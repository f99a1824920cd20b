/*
 * Integer resource IDs for custom view attributes. borderRadius and type are the two entries
 * listed in R$styleable.RoundImageView.
 */
package com.quabelio.qckj;

public final class R$attr {
    /**
     * 圆角大小
     */
    public static final int borderRadius = 0x7f03005f;
    public static final int statusBarBackground = 0x7f0303cd;
    /**
     * 圆角类型
     */
    public static final int type = 0x7f03046b;

    private R$attr() {
    }
}
