package com.EvreBex.game.pigjump;

/**
 * No attribute resources are declared, so this class has no constants.
 */
public final class R$attr {
}
