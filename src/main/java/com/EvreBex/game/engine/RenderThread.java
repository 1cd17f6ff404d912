package com.EvreBex.game.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.SurfaceHolder;

/**
 * A game rendering loop. sets up canvas, resizes, and invokes drawing routine.
 */
public class RenderThread extends Thread {
	private Drawer drawer;
	private SurfaceHolder holder;

	private int width;
	private int height;

	Scene scene;

	public RenderThread(Context context, SurfaceHolder surfaceHolder, Scene scene) {
		this.drawer = new RenderDelegate(this);
		this.scene = scene;
		this.holder = surfaceHolder;
	}

	private long lastFrameTime;
	/**
	 * 25 ms, which caps the loop at about 40 frames per second.
	 */
	private static final int MIN_FRAME_DELAY = 1000 / 40;

	private void throttle() throws InterruptedException {
		long now = System.currentTimeMillis();
		if (now - lastFrameTime < MIN_FRAME_DELAY) {
			// For example, if the last frame was 10 ms ago, this sleeps 15 ms. Sleep also throws
			// on interrupt.
			Thread.sleep(MIN_FRAME_DELAY - (now - lastFrameTime));
			lastFrameTime = System.currentTimeMillis();
		} else if (isInterrupted()) {
			// No sleep happened, so check for interrupts here.
			throw new InterruptedException();
		} else {
			// This frame is not throttled.
			lastFrameTime = now;
		}
	}

	private void drawFrame(Drawer drawer) {
		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas(null);
			if (canvas == null) {
				return;
			}
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// Locks on the holder so a size change cannot happen halfway through scaling and
			// drawing.
			synchronized (holder) {
				// Scale canvas to fit different screen dimensions.
				if (scene.shouldScale(width, height)) {
					// For example, a 640x960 surface scales by 2.0 on both axes.
					canvas.scale(width / 320.0F, height
							/ 480.0F);
				}

				drawer.draw(canvas);
			}
		} finally {
			// The canvas is posted only if it was locked; lockCanvas returns null when no surface
			// exists.
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Sets drawing surface size.
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		try {
			// The loop ends only through InterruptedException, from throttle, update's wait, or
			// the sleep.
			while (true) {
				// throttling should be first.
				throttle();
				if (!scene.update()) {
					continue;
				}
				drawFrame(drawer);
			}
		} catch (InterruptedException e) {
			// exit
		}
	}
}
