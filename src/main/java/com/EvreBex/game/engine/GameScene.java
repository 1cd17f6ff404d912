/*
 * Base scene that times the current GameState and the whole run on each update, and blocks the
 * render thread while paused; call reset before the first update, as the ticks start at zero.
 */
package com.EvreBex.game.engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;

/**
 * Base class for a scene of game.
 */
public abstract class GameScene implements Scene {
	protected Handler handler;
	protected Resources resources;

	protected GameState state;

	private Paint paint;

	public GameScene(Context context, Handler handler) {
		this.resources = context.getResources();
		this.handler = handler;
		// Default style is fill.
		paint = new Paint();
	}

	public Paint getPaint() {
		return paint;
	}

	private long lastStateTick;
	private long stateTime;
	private long lastTick;
	private long elapsedTime;
	private boolean paused;

	private GameState pendingState;
	private long pendingStateTime = Long.MAX_VALUE;

	/**
	 * Only a real change restarts stateTime; setting the current state again returns false and
	 * keeps counting.
	 */
	protected boolean setState(GameState value) {
		if (state != value) {
			state = value;
			stateTime = 0l;
			lastStateTick = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	/**
	 * Updates simulation for current frame. Returns true if the scene should be
	 * drawn.
	 */
	@Override
	public synchronized boolean update() throws InterruptedException {
		if (state == null) {
			return false;
		}
		// wait frees the monitor so resume can clear paused and notifyAll; an interrupt here ends
		// the render loop.
		if (paused) {
			wait();
		}
		if (elapsedTime >= pendingStateTime) {
			setState(pendingState);
			pendingStateTime = Long.MAX_VALUE;
		}
		long time = System.currentTimeMillis();
		// Both clocks advance by the same wall-clock delta, e.g. lastTick 1000 and time 1040 add
		// 40 ms.
		elapsedTime += time - lastTick;
		stateTime += time - lastStateTick;
		lastTick = lastStateTick = time;
		return true;
	}

	public void reset() {
		lastTick = lastStateTick = System.currentTimeMillis();
		stateTime = 0;
		elapsedTime = 0;
	}

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		// Moving the ticks to now keeps the paused interval out of both timers.
		lastTick = lastStateTick = System.currentTimeMillis();
		notifyAll();
	}

	public synchronized boolean isPaused() {
		return paused;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}
}
