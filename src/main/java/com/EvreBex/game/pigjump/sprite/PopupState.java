/*
 * The single state ScorePopup sets after age passes 65.
 */
package com.EvreBex.game.pigjump.sprite;

public enum PopupState {
	 invisable
}
