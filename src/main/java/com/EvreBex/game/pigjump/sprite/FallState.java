/*
 * States of FallingSprite: Moving from construction, invisable once below y 480.
 */
package com.EvreBex.game.pigjump.sprite;

public enum FallState {
	 Moving, invisable
}
