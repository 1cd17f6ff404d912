package com.EvreBex.game.pigjump;

/**
 * Layout IDs go to setContentView or an inflater; passing one where a view ID is expected fails at
 * run time, not at compile time.
 */
public final class R$layout {
    public static final int cover=0x7f030000;
    public static final int game=0x7f030001;
    public static final int help=0x7f030002;
    public static final int list=0x7f030003;
    public static final int shop=0x7f030004;
    public static final int umeng_analyse_download_notification=0x7f030005;
}
