/*
 * A falling item whose update moves it down by fallSpeed times the engine's frame scale. Its draw
 * paints the bitmap and rebuilds the collision bounds at the drawn spot. It turns invisable once
 * posY passes 480. Decoded frames sit in a static array shared by all instances and are indexed by
 * kind.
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

public class FallingSprite {
	private Paint paint;
	private Resources resources;
	private Bitmap bitmap;
	private GameEngine engine;
	public FallState state;
	private float fallSpeed = 5.0f;
	private int posX;
	private int posY;
	private int kind;
	public Rect bounds; // collision rectangle
	private static final int[] frameIds = new int[] { R.drawable.fruit_0, R.drawable.fruit_1, R.drawable.fruit_2, R.drawable.fruit_3, R.drawable.fruit_4, R.drawable.fruit_5 };
	private static Bitmap[] frames = new Bitmap[frameIds.length];

	public FallingSprite(int posX, int posY, int kind, Resources resources, GameEngine engine) {
		this.paint = engine.getPaint();
		this.resources = resources;
		this.engine = engine;
		this.posX = posX;
		this.posY = posY;
		this.kind = kind;

		// set initial state
		state = FallState.Moving;
		bounds = new Rect(-1, -1, 0, 0);
		
		bitmap = BitmapCache.getFrameBitmap(resources, frames, frameIds, this.kind, false);

	}

	private void adjust() {
		if (posY > 480) {
			state = FallState.invisable;
		}
		// Within bitmap height plus 5 of y 480, the sprite halts while the engine is not
		// interactive and resumes at speed 5 otherwise.
		if (posY > 480 - bitmap.getHeight() - 5) {
			if (!engine.isInteractive()) {
				fallSpeed = 0;
			} else {
				fallSpeed = 5;
			}
		} if (posX > 0 && engine.isEffectsOff()) {
			if (posX > engine.getPlayerX()) {
				posX -= 1;
			} else {
				posX += 1;
			}
		}
	}

	public void update() {
		adjust();
		// posY is an int, so the compound assignment truncates: speed 5 at frame scale 1.5 adds 7.
		posY += fallSpeed * engine.getFrameScale();
	}

	public void draw(Canvas canvas) {
		// set the bounds for the collision detection
		bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		canvas.drawBitmap(bitmap, posX, posY, paint);
		// Bounds follow the drawn position, so between an update and the next draw they trail the
		// sprite.
		bounds.offset(posX, posY);
	}
	
	public int getKind() {
		return kind;
	}
}
