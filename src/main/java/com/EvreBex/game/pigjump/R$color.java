package com.EvreBex.game.pigjump;

/**
 * Colour IDs are not in name order, so code must refer to them by name and never step from one to
 * the next.
 */
public final class R$color {
    public static final int black=0x7f050000;
    public static final int gray_text=0x7f050002;
    public static final int light_gray=0x7f050001;
}
