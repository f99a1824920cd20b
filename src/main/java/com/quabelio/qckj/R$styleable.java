/*
 * The RoundImageView array lists the two attribute IDs, and indexes 0 and 1 select them in the
 * obtained attributes.
 */
package com.quabelio.qckj;

public final class R$styleable {
    public static final int[] RoundImageView = {0x7f03005f, 0x7f03046b};
    public static final int RoundImageView_borderRadius = 0;
    public static final int RoundImageView_type = 1;

    private R$styleable() {
    }
}
