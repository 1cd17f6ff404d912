package com.EvreBex.game.pigjump;

public final class R {
}
