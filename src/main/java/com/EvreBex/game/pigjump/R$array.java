package com.EvreBex.game.pigjump;

/**
 * Each constant identifies an array resource by its resource ID, so callers must pass it to a
 * resource lookup rather than use it as a count or index.
 */
public final class R$array {
    public static final int UMageList=0x7f090000;
    public static final int UMgenderList=0x7f090001;
}
