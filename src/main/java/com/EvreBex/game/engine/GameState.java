/*
 * Phases a scene moves through, each tagged with a numeric id.
 */
package com.EvreBex.game.engine;

public enum GameState {
	GameStart(1), GameOngoing(2), GameEnd(3), GameShop(4);
	private int id;
	private GameState(int id) {
		this.id = id;
	}
}
