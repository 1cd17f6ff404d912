/*
 * A floating sprite with two movement paths chosen by type. Type 8 moves right along a sine wave,
 * and bob advances it after each draw. Other types sink from their start point by 5 px per update
 * times the frame scale. update checks the exit rules before moving, and draw paints the bitmap
 * and rebuilds the collision bounds where it was drawn.
 */
package com.EvreBex.game.pigjump.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.EvreBex.game.engine.BitmapCache;
import com.EvreBex.game.pigjump.GameEngine;
import com.EvreBex.game.pigjump.R;

public class FloatingSprite {
	private Paint paint;
	private Resources resources;
	private Bitmap bitmap;
	private GameEngine engine;
	public SpriteState state;
	private float startX;
	private float startY;
	public int type;
	private float currentX = 0;
	private float currentY = 0;
	/**
	 * Holds the sine of each whole degree times 10000, truncated to int.
	 */
	private int[] sineTable = new int[360];
	private int sineIndex = 0;
	public Rect bounds; // collision rectangle
	private static final int[] flyerFrameIds = new int[] { R.drawable.frame_bubble_1, R.drawable.frame_bubble_2, R.drawable.frame_bubble_3, R.drawable.frame_bubble_4, R.drawable.frame_bubble_5, R.drawable.frame_bubble_6, R.drawable.frame_bubble_7, R.drawable.frame_bubble_8, R.drawable.flyer_frame7 };
	private static Bitmap[] flyerFrames = new Bitmap[flyerFrameIds.length];

	public FloatingSprite(int x, int y, int type, Resources resources, GameEngine engine) {
		this.paint = engine.getPaint();
		this.resources = resources;
		this.engine = engine;
		this.startX = x;
		this.startY = y;
		this.currentX = x;
		this.type = type;

		// set initial state
		this.state = SpriteState.Moving;
		bounds = new Rect(0, 0, 0, 0);
		
		bitmap = BitmapCache.getFrameBitmap(resources, flyerFrames, flyerFrameIds, this.type, false);
		
		for (int i = 0; i < sineTable.length; i++) {
			sineTable[i] = (int) (Math.sin(Math.PI / 180 * i) * 10000.0);
		}

	}

	private void updateState() {
		// Types other than 8 vanish below y 480, while type 8 only leaves by passing x 320.
		if (startY > 480 && type != 8) {
			state = SpriteState.invisable;
		}
		if (currentX > 320) {
			state = SpriteState.invisable;
		}
	}

	public void update() {
		updateState();
		// This runs for type 8 too, though its drawing uses currentX and currentY instead.
		startY += 5.0f * engine.getFrameScale();
	}

	public void draw(Canvas canvas) {
		// set the bounds for the collision detection
		bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		if (type == 8) {
			canvas.drawBitmap(bitmap, this.currentX, this.currentY, paint);
			bob();
			bounds.offset((int) this.currentX, (int) this.currentY);
		} else {
			canvas.drawBitmap(bitmap, startX, startY, paint);
			bounds.offset((int) startX, (int) startY);
		}
	}

	public void bob () {
		currentX += 1.4f;
		// The swing is 50 px around y 125: index 90 holds 10000, giving 175, and index 270 gives
		// 75.
		currentY = 125 + (sineTable[sineIndex] * 50) / 10000;
		// The index steps 5 degrees per draw, and 355 + 5 exceeds 359 and resets to 0, so one wave
		// takes 72 draws.
		sineIndex += 5;
		if (sineIndex > 359) {
			sineIndex = 0;
		}
	}
}
