package com.EvreBex.game.pigjump;

/**
 * Sound resource IDs, meant to be opened or loaded by ID from the raw resources.
 */
public final class R$raw {
    public static final int baditem=0x7f040000;
    public static final int buy=0x7f040001;
    public static final int click=0x7f040002;
    public static final int coin=0x7f040003;
    public static final int die=0x7f040004;
    public static final int freeze=0x7f040005;
    public static final int gameover=0x7f040006;
    public static final int gooditem=0x7f040007;
    public static final int jump=0x7f040008;
    public static final int life=0x7f040009;
    public static final int paper=0x7f04000a;
}
