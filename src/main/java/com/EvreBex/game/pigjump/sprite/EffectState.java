/*
 * The only state TimedSprite sets, once its effect has expired.
 */
package com.EvreBex.game.pigjump.sprite;

public enum EffectState {
	 invisable
}
