package com.EvreBex.game.engine;

import android.graphics.Canvas;

/**
 * Draws a frame onto a canvas.
 */
interface Drawer {
	void draw(Canvas canvas);
}
