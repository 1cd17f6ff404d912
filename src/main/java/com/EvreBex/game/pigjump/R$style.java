package com.EvreBex.game.pigjump;

/**
 * Style IDs are applied through layouts or themes and are not view IDs.
 */
public final class R$style {
    public static final int ad_style=0x7f080005;
    public static final int buy_style=0x7f080004;
    public static final int cover_style=0x7f080002;
    public static final int pause_style=0x7f080003;
    public static final int score_style=0x7f080001;
    public static final int textview_root_style=0x7f080000;
}
