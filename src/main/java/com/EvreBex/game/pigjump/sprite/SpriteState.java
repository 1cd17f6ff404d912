/*
 * States of FloatingSprite: Moving at construction, invisable once it leaves the screen.
 */
package com.EvreBex.game.pigjump.sprite;

public enum SpriteState {
	Moving, invisable
}
