/*
 * A timed power-up effect whose lifetime is measured against timestamps kept by the engine. update
 * records the wall-clock time and calls checkExpiry. Once the kind's duration has passed since the
 * engine's matching time, checkExpiry restores the engine flag that effect changed and marks the
 * sprite invisable. Only kind 2 is drawn; it rises one pixel per draw while active and sinks after
 * expiry.
 */
package com.EvreBex.game.pigjump.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.EvreBex.game.engine.BitmapCache;
import com.EvreBex.game.pigjump.GameEngine;
import com.EvreBex.game.pigjump.R;

public class TimedSprite {
	private Paint paint;
	private Bitmap bitmap;
	private GameEngine engine;
	/**
	 * This stays null until the effect expires.
	 */
	public EffectState state;
	private float posX;
	private float posY;
	private int kind;
	/**
	 * update sets this, so checkExpiry called alone compares against the previous update's time.
	 */
	private long lastTime;
	private boolean falling = true;
	private static final int[] frameIds = new int[] { R.drawable.prehistoric_0, R.drawable.pow_0, R.drawable.ladybug_single };
	private static Bitmap[] frames = new Bitmap[frameIds.length];

	public TimedSprite(float posX, float posY, int kind, Resources resources, GameEngine engine) {
		this.paint = engine.getPaint();
		this.engine = engine;
		this.posX = posX;
		this.posY = posY;
		this.kind = kind;

		bitmap = BitmapCache.getFrameBitmap(resources, frames, frameIds, kind, false);

	}

	public void update() {

		this.lastTime = System.currentTimeMillis();
		checkExpiry();
	}

	public void draw(Canvas canvas) {
		if (kind == 2) {
			canvas.drawBitmap(bitmap, posX, posY, paint);
			
		// Rising stops once posY drops below 448.
		if (posY >= 448 && falling) {
			posY -= 1;
		}
		} 
	}
	public void checkExpiry() {
		// Kind 2 lasts 8 s, kind 1 lasts 7 s and kind 0 lasts 5 s. Kind 2 sinks one pixel per
		// update and only becomes invisible at y = 480.
		if (lastTime - engine.getLastPaperTime() > 1000 * 8 && kind == 2) {
			engine.setInteractive(true);
			falling = false;
			// Clearing falling stops draw from lifting the sprite, so this sinking is not
			// cancelled out.
			posY += 1;
			if (posY >= 480) {
				state = EffectState.invisable;
			}
		} 
		if (lastTime - engine.getLastMagnetTime() > 1000 * 7 && kind == 1) {
			engine.setEffectsOff(false);
			engine.stopMagnetSound();
			state = EffectState.invisable;
		}
		if (lastTime - engine.getLastFreezeTime() > 1000 * 5 && kind == 0) {
			engine.setPaused(false);
			state = EffectState.invisable;
		}
	}
}
