package com.EvreBex.game.engine;

import android.graphics.Canvas;

/**
 * Forwards draw call to the scene of the rendering thread.
 */
class RenderDelegate implements Drawer {

	final RenderThread renderThread;
	
	RenderDelegate(RenderThread thread) {
		this.renderThread = thread;
	}

	public void draw(Canvas canvas) {
		// Reads the scene field on each call, so a scene set later is used.
		renderThread.scene.draw(canvas);
	}
}
