/*
 * Ties a render thread's life to the surface: one is started each time the surface is created and
 * stopped when it is destroyed.
 */
package com.EvreBex.game.engine.sound;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.EvreBex.game.engine.RenderThread;
import com.EvreBex.game.engine.Scene;

/**
 * Surface view that runs a rendering thread while its surface exists.
 */
public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private RenderThread renderThread;
	private Scene drawable;

	public GameSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/**
	 * Binds drawable for the rendering thread.
	 */
	public void bindCalcDrawable(Scene drawable) {
		// Must run before surfaceCreated, since the new thread takes this scene then.
		this.drawable = drawable;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The thread's size stays zero until this runs after surfaceCreated.
		if (renderThread != null) {
			renderThread.setSize(width, height);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		renderThread = new RenderThread(getContext(), getHolder(), drawable);
		renderThread.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (renderThread != null) {
			// The interrupt ends the loop; join waits so no frame is drawn after the surface goes
			// away.
			renderThread.interrupt();
			try {
				renderThread.join();
			} catch (InterruptedException e) {
			}
			renderThread = null;
		}
	}
}
