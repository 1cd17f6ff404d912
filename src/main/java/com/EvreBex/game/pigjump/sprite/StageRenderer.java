/*
 * Draws the backdrop and HUD for each frame. The constructor calls initStage, which derives a
 * stage number from the saved background point, loads the stage background and sets spriteCount.
 * It then sizes the SpawnPosition array and loads the shared bitmaps. draw paints the background,
 * the stage animation via drawStage, the lives, player frame, score and elapsed-time digits, and a
 * pulsing combo banner while a combo is active. Animation positions live in fields and move a
 * fixed number of pixels per draw, so their speed follows the frame rate.
 */
package com.EvreBex.game.pigjump.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.EvreBex.game.engine.BitmapCache;
import com.EvreBex.game.pigjump.GameActivity;
import com.EvreBex.game.pigjump.GameEngine;
import com.EvreBex.game.pigjump.R;
import com.EvreBex.game.pigjump.data.Preferences;

import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.TimeZone;

public class StageRenderer {

	private GameEngine engine;
	private Bitmap background;
	private Bitmap lifeIcon;
	private Bitmap timerIcon;
	private Bitmap scoreIcon;
	private Bitmap digit;
	private Bitmap digitSheet;
	private Bitmap bonusBanner;
	private Bitmap playerBitmap;
	private GameActivity activity;
	private Paint paint;
	/**
	 * Formats elapsed milliseconds as a duration and is set to UTC in the constructor, so no local
	 * offset shifts the time.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss");
	private long elapsedMillis = 0;
	private static final int[] frameIds = new int[] { R.drawable.player_frame0, R.drawable.player_frame1 };

	private Bitmap[] frames = new Bitmap[frameIds.length];
	private Resources resources;
	private SpawnPosition[] sprites;
	private Random random;
	private int spriteCount;
	private Bitmap cloudFar;
	private Bitmap cloudNear;
	private Bitmap cloudMid;
	/**
	 * Holds the x positions of the far, mid and near clouds, in that order.
	 */
	private float[] cloudOffsets;
	private Bitmap flyer;
	private Bitmap dropBitmap;
	private Bitmap birdFrameA;
	private Bitmap birdFrameB;
	private Bitmap ufo;
	private Bitmap ufoFlipped;
	private Bitmap starA;
	private Bitmap starB;
	private Bitmap starC;

	private int[] sineTable = new int[360];

	/**
	 * The flyer starts off screen left and returns to -113 after passing x 325.
	 */
	private float flyerX = -113;
	private float flyerY = 120;
	private int pulseCounter = 0;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private String scoreText;
	private boolean shortTimeFormat = true;

	/**
	 * When ufoMovingRight is true, the unflipped ufo moves left from 360; otherwise ufoFlipped
	 * moves right from -80.
	 */
	private float ufoX = 360;
	private boolean ufoMovingRight = true;
	private float ufoY = 398;
	private float ufoFlippedX = -80;
	private float ufoFlippedY = 398;
	private boolean birdToggle = false;

	private float starAX = 100;
	private float starAY = 580;
	private float starBX = 300;
	private float starBY = 480;
	private float starCX = 10;
	private float starCY = 550;

	private int stage;

	private static final int[] backgroundIds = new int[] { R.drawable.background_4, R.drawable.background_0,
			R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_5 };

	public StageRenderer(Resources resources, GameEngine engine, GameActivity activity) {
		this.paint = engine.getPaint();
		this.resources = resources;
		this.engine = engine;
		this.activity = activity;
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		initStage();
		// spriteCount comes from initStage, so this must follow it. Stages without spawn sprites
		// get a zero-length array.
		sprites = new SpawnPosition[spriteCount];
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = new SpawnPosition();
		}
		loadBitmaps();
		cloudOffsets = new float[] { -210, -45, 0 };
		random = new Random();

		for (int i = 0; i < sineTable.length; i++) {
			sineTable[i] = (int) (Math.sin(Math.PI / 180 * i) * 10000.0);
		}
	}

	private void loadBitmaps() {
		this.lifeIcon = BitmapCache.loadBitmap(resources, R.drawable.icon_life);
		this.timerIcon = BitmapCache.loadBitmap(resources, R.drawable.icon_timer);
		this.scoreIcon = BitmapCache.loadBitmap(resources, R.drawable.icon_score);
		this.bonusBanner = BitmapCache.loadBitmap(resources, R.drawable.banner_bonus);
		this.cloudFar = BitmapCache.loadBitmap(resources, R.drawable.cloud_far);
		this.cloudMid = BitmapCache.loadBitmap(resources, R.drawable.cloud_mid);
		this.cloudNear = BitmapCache.loadBitmap(resources, R.drawable.cloud_near);
		this.flyer = BitmapCache.loadBitmap(resources, R.drawable.flyer_drawable);
		this.dropBitmap = BitmapCache.loadBitmap(resources, R.drawable.drop_drawable);
		this.birdFrameA = BitmapCache.loadBitmap(resources, R.drawable.bird_frame_a_drawable);
		this.birdFrameB = BitmapCache.loadBitmap(resources, R.drawable.bird_frame_b_drawable);
		this.ufo = BitmapCache.loadBitmap(resources, R.drawable.ufo_drawable);
		this.ufoFlipped = scaleAndRotate(this.ufo, -1, 1, 0);
		this.starA = BitmapCache.loadBitmap(resources, R.drawable.star_drawable_a);
		this.starB = BitmapCache.loadBitmap(resources, R.drawable.star_drawable_b);
		this.starC = BitmapCache.loadBitmap(resources, R.drawable.star_drawable_c);
		this.digitSheet = BitmapCache.loadBitmap(resources, R.drawable.text_numbers);
	}

	private void drawClouds(Canvas canvas) {
		canvas.drawBitmap(cloudFar, cloudOffsets[0], 70, paint);
		canvas.drawBitmap(cloudMid, cloudOffsets[1], 88, paint);
		canvas.drawBitmap(cloudNear, cloudOffsets[2], 125, paint);
		for (int i = 0; i < cloudOffsets.length; i++) {
			cloudOffsets[i] += 1.0f;
			// Each cloud moves 1 px per draw and wraps to -100 after passing 320, which makes a
			// 421-draw cycle once wrapped.
			if (cloudOffsets[i] > 320) {
				cloudOffsets[i] = -100;
			}
		}
	}

	/**
	 * Scale factors are ints, so only whole-number scaling or mirroring by -1 is possible; bitmap
	 * filtering is on.
	 */
	public Bitmap scaleAndRotate(Bitmap src, int scale, int reverse, int rotation) {
		Matrix matrix = new Matrix();
		matrix.setScale(scale, reverse);
		matrix.postRotate(rotation);
		Bitmap newBitmap = Bitmap.createBitmap(
				src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		return newBitmap;
	}

	public void recycle() {

	}

	public void draw(Canvas canvas) {
		this.elapsedMillis = engine.getElapsedTime();
		paint.setTextSize(25f);
		// Below ten minutes, "m:ss" drops the leading zero, and from 600000 ms minutes get two
		// digits. The flag makes this switch happen once.
		if (this.shortTimeFormat && elapsedMillis >= 600000) {
			timeFormat.applyPattern("mm:ss");
			shortTimeFormat = false;
		}
		// "mm" wraps to 00 after an hour, so from one hour (3600000 ms) the hours are shown too.
		if (elapsedMillis >= 3600000 && !"H:mm:ss".equals(timeFormat.toPattern())) {
			timeFormat.applyPattern("H:mm:ss");
		}
		playerBitmap = BitmapCache.getFrameBitmap(resources, frames, frameIds, engine.getTouchResult(), false);

		canvas.drawBitmap(background, 0, 0, paint);
		this.drawStage(canvas);
		// Lives are drawn right to left in 30 px steps, e.g. three lives at x 290, 260 and 230.
		for (int i = 1; i <= engine.getLives(); i++) {
			canvas.drawBitmap(lifeIcon, 320 - (i * 30), 48, paint);
		}
		canvas.drawBitmap(playerBitmap, 242, 80, paint);
		canvas.drawBitmap(scoreIcon, 10, 48, paint);
		canvas.drawBitmap(timerIcon, 10, 80, paint);
		// The score is reset before rendering because every character below is mapped to a digit
		// cell.
		if (engine.getScore() < 0) {
			engine.resetScore();
		}
		this.scoreText = new StringBuilder().append(engine.getScore()).toString().trim();
		for (int i = 0; i < scoreText.length(); i++) {
			int n = scoreText.charAt(i) - '0';
			// Digit n is the 15x27 cell at x = n*15, e.g. '7' is cropped from x 105.
			digit = Bitmap.createBitmap(digitSheet, n * 15, 0, 15, 27);
			canvas.drawBitmap(digit, 40 + i * 15, 50, paint);
		}
		String s = timeFormat.format(Long.valueOf(elapsedMillis));
		// The time string includes ':', which is 10 past '0', so it is cropped from x 150. The
		// sheet must hold a cell there.
		for (int i = 0; i < s.length(); i++) {
			int n = s.charAt(i) - '0';
			digit = Bitmap.createBitmap(digitSheet, n * 15, 0, 15, 27);
			canvas.drawBitmap(digit, 40 + i * 15, 85, paint);
		}

		Matrix matrix = new Matrix();
		if (engine.isComboActive()) {
			// A new hit restarts the pulse from scale 1 and clears the engine flag, so each hit
			// pulses once.
			if (engine.isHit()) {
				pulseCounter = 0;
				scaleX = 1.f;
				scaleY = 1.f;
				engine.setHit(false);
			}

			// Five growth draws then five shrink draws take x to 1.45 and y to 1.25 and back to
			// about 1. After ten draws the banner holds its size until the next hit.
			if (pulseCounter < 5) {
				this.scaleX += 0.09f;
				this.scaleY += 0.05f;
			}
			if (pulseCounter < 10 && pulseCounter >= 5) {
				this.scaleX -= 0.09f;
				this.scaleY -= 0.05f;
			}
			// Scaling about (320, 124) keeps that point fixed, so the banner and combo digits grow
			// leftward from x 320.
			matrix.postScale(scaleX, scaleY, 320, 124);
			canvas.save();
			// setMatrix replaces the canvas transform, and save and restore bracket it so later
			// drawing is not scaled.
			canvas.setMatrix(matrix);
			canvas.drawBitmap(bonusBanner, 190, 115, paint);

			String s2 = (new StringBuilder()).append(engine.getCombo()).toString().trim();
			for (int i = 0; i < s2.length(); i++) {
				int n = s2.charAt(i) - '0';
				digit = Bitmap.createBitmap(digitSheet, n * 15, 0, 15, 27);
				// Combo digits are right-aligned to end at x 225, e.g. "12" draws at 195 and 210.
				canvas.drawBitmap(digit, 225 - s2.length() * 15 + i * 15, 62 + 52, paint);
			}

			canvas.restore();
			pulseCounter++;
		}
	}

	/**
	 * The stage is the first value of the saved comma-separated pair divided by 90, plus the
	 * second times 3 divided by 140, both by integer division. For example, "180,50" gives 2 + 1 =
	 * stage 3. A value with no comma or with non-numeric parts throws from the array index or
	 * parseInt.
	 */
	public void initStage() {
		String backgroundOffset = Preferences.getBackgroundPoint(activity);
		String[] parts = backgroundOffset.split(",");
		int yPos = Integer.parseInt(parts[0]);
		int max = 90;
		int value = yPos / max;
		int value1 = Integer.parseInt(parts[1]);
		int value2 = (value1 * 3) / 140;
		
		stage = value + value2;
		
		int resourceId;
		// backgroundIds is ordered by stage number, not by resource name.
		if (stage >= 0 && stage <= 5) {
			resourceId = backgroundIds[stage];
		} else {
			resourceId = 2130837556; // fallback background
		}
		background = BitmapFactory.decodeResource(resources, resourceId);

		// Only the stages that draw SpawnPositions (0 and 3) or use the sprite array allocate
		// sprites; all others get an empty array.
		switch (stage) {
		case 0:
			spriteCount = 8;
			break;
		case 3:
			spriteCount = 8;
			break;
		case 5:
			spriteCount = 3;
			break;
		default:
			spriteCount = 0;
			break;
		}
	}

	public void drawStage(Canvas canvas) {
		switch (stage) {
		case 1: // clouds
			drawClouds(canvas);
			break;
		case 2: // clouds
			drawClouds(canvas);
			break;
		case 3: // birds
			// birdToggle flips for every bird, so neighbours show alternate frames. With 8 birds
			// it flips an even number of times per draw, so each bird keeps the same frame from
			// draw to draw.
			for (SpawnPosition bird : sprites) {
				if (birdToggle) {
					birdToggle = !birdToggle;
					canvas.drawBitmap(birdFrameA, bird.posX, bird.posY, paint);
				} else {
					birdToggle = !birdToggle;
					canvas.drawBitmap(birdFrameB, bird.posX, bird.posY, paint);
				}
			}
			for (SpawnPosition drop : sprites) {
				// Each bird sinks 2 px per draw and is passed to randomize once it reaches 480.
				drop.posY += 2;
				if (drop.posY >= 480) {
					drop.randomize();
				}
			}
			break;
		case 4: // clouds and UFO
			drawClouds(canvas);
			// Only one UFO moves per draw. Whichever leaves the screen flips ufoMovingRight and
			// resets to its start, so the other takes over.
			if (ufoMovingRight) {
				ufoX -= 1f;
				canvas.drawBitmap(ufo, ufoX, ufoY, paint);
			} else {
				ufoFlippedX += 1f;
				canvas.drawBitmap(ufoFlipped, ufoFlippedX, ufoFlippedY, paint);
			}
			if (ufoX < -80) {
				ufoMovingRight = !ufoMovingRight;
				ufoX = 320 + 20 + 20;
			}
			if (ufoFlippedX > 360) {
				ufoMovingRight = !ufoMovingRight;
				ufoFlippedX = -20 - 60;
			}
			break;
		case 0: // falling drops and flyer
			for (SpawnPosition drop : sprites) {
				canvas.drawBitmap(dropBitmap, drop.posX, drop.posY, paint);
			}
			for (SpawnPosition drop : sprites) {
				drop.posY += 2.5;
				// The x step is a constant, 1/atan(0.4)/100, about 0.026 per draw.
				drop.posX += (double) 1 / Math.atan(10 * 0.04) / 100;
				if (drop.posY >= 480) {
					drop.randomize();
				}
			}
			this.flyerX += 1;
			canvas.drawBitmap(flyer, this.flyerX, this.flyerY, paint);
			if (flyerX > 320 + 5) {
				this.flyerX = -113;
			}
			break;
		case 5: // stars
			canvas.drawBitmap(starA, starAX, starAY, paint);
			canvas.drawBitmap(starB, starBX, starBY, paint);
			canvas.drawBitmap(starC, starCX, starCY, paint);
			starAY -= 2.0f;
			starBY -= 1.5f;
			starCY -= 1.0f;

			// A star rising above -45 respawns between 480 and 779, at an x from 0 to 279.
			if (starAY < -45) {
				starAY = random.nextInt(300) + 480;
				starAX = random.nextInt(280);
			}
			if (starBY < -45) {
				starBY = random.nextInt(300) + 480;
				starBX = random.nextInt(280);
			}
			if (starCY < -45) {
				starCY = random.nextInt(300) + 480;
				starCX = random.nextInt(280);
			}
			break;
		default:
			break;
		}
	}
}
