/*
 * Exercises GameEngine through a real GameActivity: openGame registers an accelerometer and builds
 * the activity, and tests either run a RenderThread against CanvasHolder or call update, draw,
 * jump and applyEffect themselves. Private engine fields are read and set through AppTestBase's
 * reflection helpers to place sprites, move effect start times and read counters. Results are
 * checked on the shadow canvas description, the SoundPool shadow, Preferences and started screens.
 * The value 433 for the player's y is the floor height several tests wait for.
 */
package com.EvreBex.game.pigjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.EvreBex.game.engine.RenderThread;
import com.EvreBex.game.engine.sound.SoundManager;
import com.EvreBex.game.pigjump.data.Preferences;
import com.EvreBex.game.pigjump.sprite.FallingSprite;
import com.EvreBex.game.pigjump.sprite.FloatingSprite;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

public class GameActivityTest extends AppTestBase {

	/** The host's part: a surface whose canvas records what is drawn. */
	static class CanvasHolder implements SurfaceHolder {
		/**
		 * One canvas serves every frame, so after the thread stops its shadow description holds
		 * the draws of all frames.
		 */
		final Canvas canvas = new Canvas();
		/**
		 * Written by the render thread in unlockCanvasAndPost and read by the test thread in
		 * waitFor, hence volatile.
		 */
		volatile int frames;

		public Canvas lockCanvas(Rect dirty) { return canvas; }
		public Canvas lockCanvas() { return canvas; }
		public void unlockCanvasAndPost(Canvas c) { frames++; }
		public void addCallback(Callback callback) { }
		public void removeCallback(Callback callback) { }
		public boolean isCreating() { return false; }
		public void setType(int type) { }
		public void setFixedSize(int width, int height) { }
		public void setSizeFromLayout() { }
		public void setFormat(int format) { }
		public void setKeepScreenOn(boolean screenOn) { }
		/**
		 * The surface frame is 320 by 480, the same size the play-loop test passes to setSize.
		 */
		public Rect getSurfaceFrame() { return new Rect(0, 0, 320, 480); }
		public Surface getSurface() { return null; }
	}

	static GameActivity openGame() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added to the shadow sensor manager before the activity is built, so
		// getDefaultSensor finds one during setup and in the tilt test.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	static void touch(GameActivity game, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Coordinates are given in game units and multiplied by the activity's scale factors into
		// screen pixels; down time and event time are both now, and the meta state is 0.
		game.onTouchEvent(MotionEvent.obtain(now, now, action, x * game.getScaleX(), y * game.getScaleY(), 0));
	}

	static Canvas canvas() {
		// A new canvas, so its shadow description starts empty.
		return new Canvas();
	}

	/** Clears the random sprites, so a test places its own. */
	static void clearSprites(GameEngine engine) throws Exception {
		((List<?>) getField(engine, "itemList")).clear();
		((List<?>) getField(engine, "enemyList")).clear();
	}

	static boolean musicPlaying(GameActivity game) throws Exception {
		// Reads the private backgroundPlayer of the SoundManager singleton and asks whether it is
		// playing.
		return ((MediaPlayer) getField(SoundManager.getInstance(game), "backgroundPlayer")).isPlaying();
	}

	static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Polls every 10 ms for up to 10 s; on timeout assertTrue fails with "timed out" instead
		// of hanging the test.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	@Test
	public void playLoopFallsTiltsJumpsAndDrawsTheHud() throws Exception {
		GameActivity game = openGame();
		GameEngine engine = game.gameEngine;
		CanvasHolder holder = new CanvasHolder();
		// The render thread drives the engine on its own; this thread only sends input and reads
		// state.
		RenderThread thread = new RenderThread(game, holder, engine);
		thread.setSize(320, 480);
		thread.start();
		try {
			// Waits for the opening fall to end: onGround turns false and y reaches the floor
			// value 433.
			waitFor(() -> !engine.onGround && engine.getPlayerY() == 433f);
			SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
			// A tilt of 5 on the x axis, with gravity 9.8 on z.
			SensorEvent tilt = SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
					.setValues(new float[] { 5f, 0f, 9.8f }).build();
			float before = engine.getPlayerX();
			shadowOf(sensors).sendSensorEventToListeners(tilt);
			// A positive x tilt moves the pig to the left.
			assertTrue(engine.getPlayerX() < before);

			touch(game, MotionEvent.ACTION_DOWN, 150, 300);
			// The touch starts a jump: y first rises above the floor, to below 400, then comes
			// back to 433.
			waitFor(() -> engine.getPlayerY() < 400f);
			waitFor(() -> engine.getPlayerY() == 433f);
			// More than ten posted frames show the thread kept rendering through the jump.
			assertTrue(holder.frames > 10);
		} finally {
			// Interrupting ends the render loop, and join waits for it, so nothing is drawn while
			// the asserts read the canvas.
			thread.interrupt();
			thread.join();
		}
		// As in the jump test, each counted jump adds one to coins, so the single touch leaves 1.
		assertEquals(1, getField(engine, "coins"));
		String drawn = shadowOf(holder.canvas).getDescription();
		// Background, life icon and the b1_1 image must each appear among the recorded draws.
		assertTrue(drawn, drawn.contains("drawable/gamebg0"));
		assertTrue(drawn, drawn.contains("drawable/icon_life"));
		assertTrue(drawn, drawn.contains("drawable/b1_1"));
	}

	@Test
	public void renderThreadKeepsRunningWhileNoSurfaceCanBeLocked() throws Exception {
		GameEngine engine = openGame().gameEngine;
		AtomicInteger locks = new AtomicInteger();
		CanvasHolder holder = new CanvasHolder() {
			public Canvas lockCanvas(Rect dirty) {
				locks.incrementAndGet();
				return null;
			}
		};
		// No activity is passed; only the holder and engine are given while every lock returns
		// null.
		RenderThread thread = new RenderThread(null, holder, engine);
		thread.start();
		try {
			// Three or more lock attempts show the loop went on after a null canvas instead of
			// ending or throwing.
			waitFor(() -> locks.get() >= 3);
		} finally {
			thread.interrupt();
			thread.join();
		}
	}

	@Test
	public void timerShowsElapsedTimeWhateverTheZone() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// Asia/Kolkata is five and a half hours ahead of UTC, so a timer formatted as a local
		// clock would show shifted digits; the expected positions hold only when elapsed time is
		// shown as a duration.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			GameEngine engine = openGame().gameEngine;
			// The colon's source rectangle in text_numbers; the test only checks where it is
			// drawn.
			String colon = "text_numbers at (150,0) with width 15 and height 27 at (";
			Canvas canvas = canvas();
			engine.draw(canvas);
			// At zero elapsed time a colon is expected at x 55.
			assertTrue(shadowOf(canvas).getDescription().contains(colon + "55,85)"));

			// 3660000 ms is 1 hour 1 minute; the drawn text must then have colons at both x 55 and
			// x 100.
			setField(engine, "elapsedTime", 3660000L);
			canvas = canvas();
			engine.draw(canvas);
			String drawn = shadowOf(canvas).getDescription();
			assertTrue(drawn, drawn.contains(colon + "55,85)") && drawn.contains(colon + "100,85)"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void pauseIconShowsOverlayAndItsButtonsWork() throws Exception {
		GameActivity game = openGame();
		View overlay = game.findViewById(R.id.overlay_layout);
		assertTrue(musicPlaying(game));

		// A release at (260, 90) in game units is expected to hit the pause icon; the overlay
		// shows once posted work has run.
		touch(game, MotionEvent.ACTION_UP, 260, 90);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// Pausing stops the background music and pauses the engine; continue undoes both.
		assertFalse(musicPlaying(game));
		assertTrue(game.gameEngine.isPaused());

		game.findViewById(R.id.continue_button).performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		assertTrue(musicPlaying(game));
		assertFalse(game.gameEngine.isPaused());

		// back and start each start a screen, and started takes them in order.
		game.findViewById(R.id.back_button).performClick();
		assertEquals(CoverActivity.class.getName(), started(game));
		game.findViewById(R.id.start_button).performClick();
		assertEquals(GameActivity.class.getName(), started(game));
	}

	@Test
	public void achievementDuringPlayIsStoredShownAndAwarded() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Achievement money already at 100000, the target shown for the first achievement, so one
		// update unlocks it.
		Preferences.setAchieveMoney(app, 100000);
		Preferences.setGameMoney(app, 5);
		GameActivity game = openGame();
		GameEngine engine = game.gameEngine;

		engine.update();

		assertEquals('1', Preferences.getAchievements(game).charAt(0));
		assertEquals(true, getField(engine, "popupVisible"));
		// The reward goes into the score at once: 200000.
		assertEquals(200000L, (long) engine.getScore());
		// Money and the toast come from work posted to the main looper. Worked example: game money
		// 5 + 200000 = 200005, achievement money 100000 + 200000 = 300000.
		ShadowLooper.idleMainLooper();
		assertEquals(200005L, (long) Preferences.getGameMoney(game));
		assertEquals(300000L, (long) Preferences.getAchieveMoney(game));
		assertEquals("Unlock Achievement Earned 200000 coins!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gameOverSavesOnceAndReturnsToCover() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Preferences.setGameMoney(app, 1000);
		Preferences.setAchieveMoney(app, 50);
		GameActivity game = openGame();
		// Every nextInt on the activity's random returns 1, so the draw made at game over is
		// known.
		game.random = draws(1);
		GameEngine engine = game.gameEngine;
		// No random sprites are left to touch the pig during the draws below.
		clearSprites(engine);
		// onGround false is the state the pig has once landed, so this jump counts.
		engine.onGround = false;
		engine.jump();
		// Effect 1 adds score, 3, 4 and 5 start the timed effects, and each 0 takes a life, so the
		// three 0s use up all three lives.
		for (int effect : new int[] { 1, 3, 4, 5, 0, 0, 0 }) {
			engine.applyEffect(effect);
		}
		// Read before drawing, so the saved money is compared with the score at game over.
		long score = engine.getScore();
		Canvas canvas = canvas();

		// Two draws and an update after the lives run out check that game over is handled once:
		// one game_over sound and one saving of money and counts.
		engine.draw(canvas);
		engine.draw(canvas);
		engine.update();

		assertTrue(shadowOf(canvas).getDescription().contains("drawable/d2"));
		assertEquals(1, shadowOf(soundPool(game)).getResourcePlaybacks(R.raw.game_over).size());
		assertTrue(engine.isPaused());
		// Both money totals grow by the score once, not once per draw.
		assertEquals(1000 + score, (long) Preferences.getGameMoney(game));
		assertEquals(50 + score, (long) Preferences.getAchieveMoney(game));
		// Expected totals: one jump, three scissors, as many as the effect-0 calls, and one each
		// of ice, grass and magnets.
		assertEquals(1, Preferences.getJumpCount(game));
		assertEquals(1, Preferences.getIceCount(game));
		assertEquals(1, Preferences.getGrassCount(game));
		assertEquals(3, Preferences.getScissorsCount(game));
		assertEquals(1, Preferences.getMagnetsCount(game));

		ShadowLooper.idleMainLooper();
		// Nothing is started at once; the return to the cover is delayed.
		assertEquals(null, shadowOf(game).getNextStartedActivity());
		// Advancing the looper clock by 3 s runs the delayed start of CoverActivity, and the game
		// activity is finishing.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(CoverActivity.class.getName(), started(game));
		assertTrue(game.isFinishing());
	}

	@Test
	public void pigLandsOnTheFloorAndJumpsAtMostTwiceInTheAir() throws Exception {
		GameEngine engine = openGame().gameEngine;
		// A jump before the pig first lands is not counted, so coins stays 0.
		engine.jump();
		assertEquals(0, getField(engine, "coins"));
		// Updates while onGround is true, at most 500 times, until the pig stands at 433.
		for (int i = 0; i < 500 && engine.onGround; i++) {
			engine.update();
		}
		assertEquals(433f, engine.getPlayerY(), 0f);

		// Three jumps in a row count only twice, coins 2: the pig may jump at most twice before
		// landing.
		engine.jump();
		engine.jump();
		engine.jump();
		assertEquals(2, getField(engine, "coins"));
		engine.update();
		// One update after the jumps lifts the pig above the floor.
		assertTrue(engine.getPlayerY() < 433f);
		for (int i = 0; i < 500 && engine.getPlayerY() != 433f; i++) {
			engine.update();
		}
		assertEquals(433f, engine.getPlayerY(), 0f);
		// After landing again a jump counts once more, and coins becomes 3.
		engine.jump();
		assertEquals(3, getField(engine, "coins"));
	}

	@Test
	public void touchedCoinsScoreByKindAndFloatingItemsApplyTheirEffect() throws Exception {
		GameActivity game = openGame();
		GameEngine engine = game.gameEngine;
		// The test places its own sprites at (140, 250), where draw finds them touching the pig.
		clearSprites(engine);
		Canvas canvas = canvas();
		engine.draw(canvas);
		@SuppressWarnings("unchecked")
		List<Object> items = (List<Object>) getField(engine, "itemList");
		// Score per coin kind 0 to 3; each is checked as the difference across one draw.
		long[] values = { 10, 50, 100, 500 };
		for (int kind = 0; kind < 4; kind++) {
			long before = engine.getScore();
			items.add(new FallingSprite(140, 250, kind, game.getResources(), engine));
			engine.draw(canvas);
			assertEquals(values[kind], engine.getScore() - before);
		}
		// Four coins in a row make a combo of 4 that is active, and the bonus banner is drawn.
		assertEquals(4, engine.getCombo());
		assertTrue(engine.isComboActive());
		assertTrue(shadowOf(canvas).getDescription().contains("drawable/banner_bonus"));

		// Takes lives from 3 to 2 before the enemies arrive.
		engine.applyEffect(0);
		@SuppressWarnings("unchecked")
		List<Object> enemies = (List<Object>) getField(engine, "enemyList");
		enemies.add(new FloatingSprite(140, 250, 0, game.getResources(), engine));
		engine.draw(canvas);
		// One touched FloatingSprite of kind 0 takes a life: 2 to 1.
		assertEquals(1, engine.getLives());
		enemies.add(new FloatingSprite(140, 250, 0, game.getResources(), engine));
		enemies.add(new FloatingSprite(140, 250, 0, game.getResources(), engine));
		engine.draw(canvas);
		// Two more in one draw leave 0 lives, not -1.
		assertEquals(0, engine.getLives());
	}

	@Test
	public void effectsChangeTheGame() throws Exception {
		GameEngine engine = openGame().gameEngine;
		@SuppressWarnings("unchecked")
		List<FallingSprite> items = (List<FallingSprite>) getField(engine, "itemList");

		// Lives start at 3: effect 0 takes one, effect 8 gives one back, and a second 8 stays at
		// 3.
		engine.applyEffect(0);
		assertEquals(2, engine.getLives());
		engine.applyEffect(8);
		assertEquals(3, engine.getLives());
		engine.applyEffect(8);
		assertEquals(3, engine.getLives());

		// resetScore lets each effect's gain be read directly from getScore.
		engine.resetScore();
		engine.applyEffect(1);
		long gain = engine.getScore();
		// Effect 1 adds between 10000 and 19998; effect 2 subtracts a sum in the same range.
		assertTrue(gain >= 10000 && gain <= 19998);
		engine.resetScore();
		engine.applyEffect(2);
		assertTrue(engine.getScore() <= -10000 && engine.getScore() >= -19998);

		// Effects 3, 4 and 5 set the flags that the timed-effects test later sees cleared.
		engine.applyEffect(3);
		assertFalse(engine.isInteractive());
		engine.applyEffect(4);
		assertTrue(engine.isEffectsOff());
		engine.applyEffect(5);
		assertTrue(engine.isPaused2());

		// Cleared so the size counts only what effects 6 and 7 add: 42 sprites, the first of kind
		// 4 and the last of kind 5.
		items.clear();
		engine.applyEffect(6);
		engine.applyEffect(7);
		assertEquals(42, items.size());
		assertEquals(4, items.get(0).getKind());
		assertEquals(5, items.get(41).getKind());
	}

	@Test
	public void timedEffectsEndAfterTheirTimes() throws Exception {
		GameEngine engine = openGame().gameEngine;
		engine.applyEffect(3);
		engine.applyEffect(4);
		engine.applyEffect(5);
		// One update with fresh start times keeps all three effects on.
		engine.update();
		assertFalse(engine.isInteractive());
		assertTrue(engine.isEffectsOff());
		assertTrue(engine.isPaused2());

		// Each start time is moved back in turn, by 5100, 7100 and 8100 ms, so each update ends
		// only the effect whose time was moved.
		long now = System.currentTimeMillis();
		setField(engine, "lastFreezeTime", now - 5100);
		engine.update();
		assertFalse(engine.isPaused2());
		assertTrue(engine.isEffectsOff());
		setField(engine, "lastMagnetTime", now - 7100);
		engine.update();
		assertFalse(engine.isEffectsOff());
		assertFalse(engine.isInteractive());
		setField(engine, "lastPaperTime", now - 8100);
		engine.update();
		assertTrue(engine.isInteractive());
		// The end of the paper effect also leaves bubbleList empty.
		assertTrue(((List<?>) getField(engine, "bubbleList")).isEmpty());
	}

	@Test
	public void unlockRulesFollowTheirThresholds() throws Exception {
		// 99999 is one short of the 100000 money target, so flag 0 stays unset.
		Preferences.setAchieveMoney(RuntimeEnvironment.getApplication(), 99999);
		GameEngine engine = openGame().gameEngine;
		// Counters are written straight into the engine's private fields before a single update
		// checks them.
		setField(engine, "combo", 50);
		setField(engine, "coins", 500);
		setField(engine, "freezeCount", 500);
		setField(engine, "magnetCount", 499);
		setField(engine, "elapsedTime", 300000L);

		engine.update();

		String flags = Preferences.getAchievements(RuntimeEnvironment.getApplication());
		// Exactly four flags are set, at indexes 4, 7, 10 and 13; index 0 stays 0 for the money
		// one short.
		assertEquals("00001001001001000000", flags);
	}
}
