/*
 * A score popup animated entirely inside draw, where each call advances age. The scale grows for
 * the first five calls, then the popup shrinks, lifts and fades, and it becomes invisable after
 * age 65. Types 6 and 7 draw the engine's score text, read once at construction, as digits cut
 * from a sheet. Other types draw one frame chosen by type.
 */
package com.EvreBex.game.pigjump.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.EvreBex.game.engine.BitmapCache;
import com.EvreBex.game.pigjump.GameEngine;
import com.EvreBex.game.pigjump.R;

public class ScorePopup {
	private Paint paint;
	private Bitmap digit;
	private Bitmap digitSheet;
	public PopupState state;
	private float x;
	private float y;
	private int type;
	private String text;
	private static final int[] digitFrameIds = new int[] { R.drawable.pop_0, R.drawable.pop_10, R.drawable.pop_1, R.drawable.pop_11, R.drawable.pop_2, R.drawable.pop_12 };
	private static Bitmap[] digitFrames = new Bitmap[digitFrameIds.length];
	/**
	 * Five growth steps of 0.15 take this from 0.5 to 1.25 before shrinking starts.
	 */
	private float scale = .5f;
	private int alpha = 255;
	private int age = 0;

	public ScorePopup(float x, float y, int type, Resources resources, GameEngine engine) {
		this.paint = new Paint();
		this.x = x;
		this.y = y;
		this.text = engine.getScoreText();

		this.type = type;

		if (type == 6)
			this.digitSheet = BitmapCache.loadBitmap(resources, R.drawable.text_points);
		// This is not an else-if on type 6, so type 6 also falls into this else branch and loads
		// the last frame (the loader clamps index 6), which draw never uses.
		if (type == 7)
			this.digitSheet = BitmapCache.loadBitmap(resources, R.drawable.display_brush_stroke);
		else
			this.digit = BitmapCache.getFrameBitmap(resources, digitFrames, digitFrameIds, this.type, false);

	}

	public void draw(Canvas canvas) {

		if (age < 5) {
			scale += .15f;
		}
		// For ages 6 to 45, scale drops 0.033 per draw and alpha drops 8 until it reaches 20 or
		// below, after which it is held at 20. y rises 2.5 per draw until age 29.
		if (age > 5 && age <= 45) {
			scale = scale - .033f;
			if (age < 30) {
				y -= 2.5f;
			}
			if (alpha > 20) {
				alpha -= 8;
			} else {
				alpha = 20;
			}
		}
		// The flag is set, but this call still draws.
		if (age > 65) {
			state = PopupState.invisable;
		}
		Matrix matrix = new Matrix();
		paint.setAlpha(alpha);
		if (this.type != 6 && this.type != 7) {
			matrix.postScale(scale, scale, 50, 24);
			matrix.postTranslate(x - 25, y);
			paint.setAlpha(alpha);
			canvas.drawBitmap(digit, matrix, paint);
		} else {
			// This is half the unscaled width at 20 px per digit, e.g. 30 for "150". It is
			// multiplied by scale so the row stays centred as it grows.
			int offset = (text.length() * 20 / 2);
			
			for (int i = 0; i < this.text.length(); i++) {
				int n = text.charAt(i) - '0';
				// setScale resets the matrix for each digit before that digit's translate.
				matrix.setScale(scale, scale, 10, 16);
				matrix.postTranslate(x + 20 - (offset * scale) + i * 20 * scale, y);
				// Digit n is the 20x33 cell at x = n*20 of the sheet.
				digit = Bitmap.createBitmap(digitSheet, n * 20, 0, 20, 33);
				canvas.drawBitmap(digit, matrix, paint);
			}
		}
		age++;
	}
}
