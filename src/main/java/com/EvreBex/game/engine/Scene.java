/*
 * Contract for the render loop: update gates each frame, draw paints it, shouldScale picks
 * scaling.
 */
package com.EvreBex.game.engine;

import android.graphics.Canvas;

public interface Scene {
	public boolean update() throws InterruptedException;

	public void draw(Canvas canvas);

	public boolean shouldScale(int width, int height);
}
