/*
 * Runs one play session of a falling-items game laid out on a 320 by 480 coordinate space.
 * update() moves the player and every sprite, and then removeDead prunes sprites marked invisable,
 * spawns the timed enemy, checks achievements and speeds up spawning. draw() works out frameScale,
 * spawns new sprites on frame counters, draws everything and tests each sprite against the
 * player's bounds, sending hits to addScore or applyEffect. Lives, score, combo and the counters
 * loaded from Preferences are shared by both paths. When lives reach zero, drawGameOver writes the
 * run back to Preferences once and posts messages to the handler.
 */
package com.EvreBex.game.pigjump;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import com.EvreBex.game.engine.GameScene;
import com.EvreBex.game.engine.GameState;
import com.EvreBex.game.engine.sound.SoundEffect;
import com.EvreBex.game.engine.sound.SoundManager;
import com.EvreBex.game.pigjump.data.Preferences;
import com.EvreBex.game.pigjump.sprite.EffectState;
import com.EvreBex.game.pigjump.sprite.FallState;
import com.EvreBex.game.pigjump.sprite.FallingSprite;
import com.EvreBex.game.pigjump.sprite.FloatingSprite;
import com.EvreBex.game.pigjump.sprite.PlayerSprite;
import com.EvreBex.game.pigjump.sprite.PopupState;
import com.EvreBex.game.pigjump.sprite.ScorePopup;
import com.EvreBex.game.pigjump.sprite.SpriteState;
import com.EvreBex.game.pigjump.sprite.StageRenderer;
import com.EvreBex.game.pigjump.sprite.TimedSprite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class GameEngine extends GameScene {
	/**
	 * Subtracted from jumpVelocity once per whole unit of velocity on each update, scaled by
	 * frameScale.
	 */
	private static final float gravity = 0.015F;
	public static final int NO_LIVE = 0;
	public static final int LOWER_BORDER = 420;
	/**
	 * Score of this run; addScore and each achievement unlock (200000) add to it, and drawGameOver
	 * adds it to both stored money totals.
	 */
	private Long score = Long.valueOf(0L);
	private boolean interactive = true;
	private boolean paused2 = false;
	private boolean effectsOff = false;
	private long now;
	private long lastBonusSpawn;
	private long lastPaperTime;
	private long lastFreezeTime;
	private long lastMagnetTime;
	private long totalScore;
	private int lives;
	/**
	 * Code of the last applied effect: 2 for an item pickup, 4 for a lost life, and 1 or 3 for the
	 * other effects.
	 */
	private int lastEffect;
	/**
	 * Set to 0 by handleRestartTap and to 1 by handleMenuTap.
	 */
	private int lastTouchResult;
	private String scoreChangeText;
	/**
	 * One character per achievement, read from Preferences; checkUnlocks reads indexes 0 to 19, so
	 * the string needs at least 20 characters.
	 */
	private String flagsString;
	/**
	 * Loaded from getJumpCount, raised once per jump(), tested by checkCoins and saved back by
	 * drawGameOver.
	 */
	private int coins;
	private int freezeCount;
	private int paperCount;
	private int dieCount;
	private int magnetCount;
	/**
	 * Spawn counters for draw(): each one spawns its sprite when it is zero and then wraps modulo
	 * 20, 65 and bonusInterval respectively.
	 */
	private int itemSpawnTimer;
	private int enemySpawnTimer;
	private int bonusSpawnTimer;
	/**
	 * Draws between type-0 enemy spawns; removeDead lowers it from 100 to 65 and then to 45 as
	 * elapsed time grows.
	 */
	private int bonusInterval;
	private int combo;
	/**
	 * Draws left before the combo ends; every item pickup resets it to 60.
	 */
	private int comboTimer;
	private int popupTimer;
	/**
	 * Guards the game-over sound and msg_show_recommend so they go out only on the first game-over
	 * frame.
	 */
	private int gameOverShown;
	private boolean jumping;
	public boolean onGround;
	private boolean hit;
	private boolean comboActive;
	/**
	 * State of the achievement popup animated by drawPopup: popupY is its top edge, popupRising
	 * its direction and popupTimer the draws since it appeared.
	 */
	private boolean popupVisible;
	private boolean refreshPending;
	private boolean flagsPending;
	private boolean popupRising;
	private float popupY;
	private float playerX;
	/**
	 * Base height of the player; getPlayerY adds jumpOffset, which is negative while the player
	 * rises.
	 */
	private int playerY;
	private float offsetY;
	private float jumpVelocity;
	private float jumpOffset;
	/**
	 * Last frame gap divided by 25 ms, used to scale speed and gravity; it stays 1 until two close
	 * frames arrive.
	 */
	private float frameScale;
	/**
	 * Drop speed while onGround is true; it grows by frameScale on every update.
	 */
	float scrollSpeed = 4.0F;
	private int airJumps;
	private Resources resources2;
	private GameActivity activity;
	private Random random;
	private Context context;
	private Bitmap gameOverBitmap;
	private Bitmap popupBitmap;
	private Paint paint2;
	private PlayerSprite playerSprite;
	private StageRenderer backgroundDrawer;
	/**
	 * Live sprite lists, each paired with a removed buffer: removeDead fills the buffer while
	 * iterating and calls removeAll afterwards, since removing inside the iterator loops would
	 * throw ConcurrentModificationException.
	 */
	private ArrayList itemList;
	private ArrayList enemyList;
	private ArrayList effectList;
	private ArrayList bubbleList;
	private ArrayList removedItems;
	private ArrayList removedEnemies;
	private ArrayList removedEffects;
	private ArrayList removedBubbles;
	/**
	 * Cleared once drawGameOver has saved, so later game-over frames do not add the score again.
	 */
	private boolean saveOnGameOver;	
	/**
	 * Starts at 0, so the first draw sees a huge gap and frameScale keeps its value of 1.
	 */
	private long lastFrameTime = 0;

	public GameEngine(GameActivity activity, Handler handler) {
		super(activity, handler);
		paint2 = new Paint();
		random = new Random();
		saveOnGameOver = true;
		itemList = new ArrayList();
		removedItems = new ArrayList();
		enemyList = new ArrayList();
		removedEnemies = new ArrayList();
		effectList = new ArrayList();
		removedEffects = new ArrayList();
		bubbleList = new ArrayList();
		removedBubbles = new ArrayList();
		playerX = 136.0F;
		playerY = 240;
		jumpOffset = 0.0F;
		airJumps = 0;
		onGround = true;
		offsetY = 0.0F;
		lives = 3;
		lastEffect = 0;
		popupY = 2.0F;
		popupRising = true;
		popupTimer = 0;
		resources2 = activity.getResources();
		this.activity = activity;
		context = activity.getBaseContext();
		itemSpawnTimer = 0;
		enemySpawnTimer = 0;
		bonusSpawnTimer = 0;
		bonusInterval = 100;
		jumping = false;
		combo = 0;
		comboActive = false;
		comboTimer = 0;
		hit = false;
		refreshPending = false;
		flagsPending = false;
		lastFrameTime = 0;
		frameScale = 1.0F;
		loadBitmaps();
		loadSavedData();
		backgroundDrawer = new StageRenderer(resources2, this, this.activity);
		playerSprite = new PlayerSprite(resources2, this, this.activity);

		// Seeds three items at x 10..299 and y -499..0 with kind 0..3, plus one type-8 enemy
		// starting left of the screen at x -30..-21.
		for (int i = 0; i < 3; ++i) {				
			itemList.add(new FallingSprite(10 + random.nextInt(290), -random.nextInt(500), random.nextInt(4), resources2, this));			
		}
			enemyList.add(new FloatingSprite(-30 + random.nextInt(10), 0, 8, resources2, this));		
	}

	private void loadBitmaps() {
		gameOverBitmap = BitmapFactory.decodeResource(resources2, R.drawable.d2);
		popupBitmap = BitmapFactory.decodeResource(resources2, R.drawable.d29);
	}

	private void markRefresh() {
		refreshPending = true;
		flagsPending = true;
	}

	/**
	 * Restores the persistent counters so achievement thresholds count across runs; drawGameOver
	 * writes the updated values back.
	 */
	private void loadSavedData() {
		totalScore = Preferences.getAchieveMoney(context);
		flagsString = Preferences.getAchievements(context);
		coins = Preferences.getJumpCount(context);
		freezeCount = Preferences.getIceCount(context);
		paperCount = Preferences.getGrassCount(context);
		dieCount = Preferences.getScissorsCount(context);
		magnetCount = Preferences.getMagnetsCount(context);
	}

	// A '0' in the flags string marks an achievement that is still locked
	private void checkUnlocks() {
		// Runs from removeDead on every update and retests only locked flags; indexes 17 to 19
		// never unlock because tryUnlock has no check for them.
		for (int i = 0; i < 20; ++i) {
			if (flagsString.charAt(i) == '0') {
				tryUnlock(i);
			}
		}
	}

	// Slides the achievement popup in, holds it, then slides it out again
	private void drawPopup(Canvas canvas) {
		float popupX = 23.0F;
		if (popupVisible) {
			canvas.drawBitmap(popupBitmap, popupX, popupY, paint2);
			// popupY climbs one unit per draw from 2 to 45 (43 draws) and holds there; once
			// popupTimer passes 190 it drops one unit per draw, and at -46 (91 draws later)
			// everything resets for the next unlock.
			if (popupY < 45.0F && popupRising) {
				popupY += 1.0F;
			}
			if (popupTimer > 190) {
				popupRising = false;
			}
			if (!popupRising) {
				popupY -= 1.0F;
				if (popupY <= -46.0F) {
					popupY = 2.0F;
					popupVisible = false;
					popupRising = true;
					popupTimer = 0;
				}
			}
			++popupTimer;
		}
	}

	/**
	 * On success the flag is stored through Preferences and flagsString is reloaded so
	 * checkUnlocks sees it; msg_earn_coin is posted and the run score gains 200000.
	 */
	private void tryUnlock(int index) {
		boolean unlocked = false;
		switch (index) {
			case 0:
			case 1:
			case 2:
			case 3:
				unlocked = checkTotalScore(index);
				break;
			case 4:
			case 5:
			case 6:
				unlocked = checkDistance(index);				
				break;
			case 7:
			case 8:
			case 9:
				unlocked = checkCombo(index);				
				break;
			case 10:
			case 11:
			case 12:
				unlocked = checkCoins(index);
				break;
			case 13:
			case 14:
			case 15:
			case 16:
				unlocked = checkCounters(index);
				break;
		}

		if (unlocked) {
			popupVisible = true;			
			Preferences.markAchievement(context, index);
			flagsString = Preferences.getAchievements(context);
			handler.sendEmptyMessage(R.id.msg_earn_coin);			
			score = score + 200000L;
		}
	}

	/**
	 * Thresholds on totalScore, which is the stored total plus everything addScore added during
	 * this run.
	 */
	private boolean checkTotalScore(int index) {
		switch (index) {
			case 0: return totalScore >= 100000L;
			case 1: return totalScore >= 1000000L;
			case 2: return totalScore >= 10000000L;
			case 3: return totalScore >= 100000000L;
		}
		return false;
	}

	/**
	 * Thresholds on getElapsedTime(), the same clock removeDead uses to shorten bonusInterval.
	 */
	private boolean checkDistance(int index) {
		switch (index) {
			case 4: return getElapsedTime() >= 300000L;
			case 5: return getElapsedTime() >= 600000L;
			case 6: return getElapsedTime() >= 900000L;
		}
		return false;
	}

	/**
	 * combo counts pickups in the current chain, so these need 50, 100 or 150 items with no
	 * 60-draw gap between them.
	 */
	private boolean checkCombo(int index) {
		switch (index) {
			case 7: return combo >= 50;
			case 8: return combo >= 100;
			case 9: return combo >= 150;
		}
		return false;
	}

	private boolean checkCoins(int index) {
		switch (index) {
			case 10: return coins >= 500;
			case 11: return coins >= 3000;
			case 12: return coins >= 5000;
		}
		return false;
	}

	/**
	 * Each counter grows by one per matching effect in applyEffect and carries over between runs.
	 */
	private boolean checkCounters(int index) {
		switch (index) {
			case 13: return freezeCount >= 500;
			case 14: return paperCount >= 500;
			case 15: return dieCount >= 500;
			case 16: return magnetCount >= 500;
		}		
		return false;
	}

	public int getCombo() {
		return combo;
	}

	public boolean isComboActive() {
		return comboActive;
	}

	public boolean isHit() {
		return hit;
	}

	public int getTouchResult() {
		return lastTouchResult;
	}

	public boolean isRefreshPending() {
		return refreshPending;
	}

	public boolean isFlagsPending() {
		return flagsPending;
	}

	public float getFrameScale() {
		return frameScale;
	}

	public void playBackgroundMusic() {
		SoundManager.getInstance(activity.getApplicationContext()).playBackground();
	}

	public void stopBackgroundMusic() {
		SoundManager.getInstance(activity.getApplicationContext()).stopBackground();
	}

	public void stopMagnetSound() {
		SoundManager.getInstance(activity.getApplicationContext()).stopMagnetic();
	}

	public void setPlayerX(float playerX) {
		this.playerX = playerX;
	}
	
	/**
	 * The tap box is x 242..320 and y 75..105, exclusive; the message makes GameHandler show the
	 * overlay, stop the sounds and pause the engine.
	 */
	public void handleRestartTap(float x, float y) {
		if (x > 242.0F && y > 75.0F && (x < 320.0F) & (y < 105.0F)) {
			lastTouchResult = 0;
			handler.sendMessage(handler.obtainMessage(R.id.msg_show_game_pause));
		}
	}

	/**
	 * Kinds 0 to 5 add fixed amounts, kind 6 subtracts and kind 7 adds a random 10000..19998, and
	 * unknown kinds add 0. scoreChangeText keeps only the magnitude: kind 6 with a roll of 500
	 * lowers score by 10500 and sets the text to 10500.
	 */
	public void addScore(int id) {
		playerSprite.bounce(50);
		Long addScore = 0L;
		switch (id) {
			case 0:
				addScore = 10L;
				break;
			case 1:
				addScore = 50L;
				break;
			case 2:
				addScore = 100L;
				break;
			case 3:
				addScore = 500L;
				break;
			case 4:
				addScore = 1000L;
				break;
			case 5:
				addScore = 5000L;
				break;
			case 6:
				addScore = -(random.nextInt(9999) + 10000L);			
				break;
			case 7:
				addScore = random.nextInt(9999) + 10000L;			
				break;
		}
		score = score + addScore;
		totalScore = totalScore + addScore;
		scoreChangeText = new StringBuilder(String.valueOf(Math.abs(addScore))).toString().trim();
	}

	@Override
	public void draw(Canvas canvas) {		
		now = System.currentTimeMillis();
		// Scale movement by the frame time, ignoring long gaps
		if (now != lastFrameTime && now - lastFrameTime < 37.5) {
			// For example, a 30 ms gap gives 1.2, while a gap of 37.5 ms or more, or a repeated
			// timestamp, keeps the previous scale.
			frameScale = (float) ((now - lastFrameTime) / 25.0);
		}
		lastFrameTime = now;

		// Ticks once per draw only while positive, so the combo lapses 60 draws after the last
		// pickup.
		if (comboTimer > 0 && --comboTimer == 0) {
			comboActive = false;
			combo = 0;
		}
		backgroundDrawer.draw(canvas);

		Iterator itemIter;
		// Score popups are drawn first, so sprites and the player appear over them.
		for (itemIter = effectList.iterator(); itemIter.hasNext();) {
			ScorePopup popup = (ScorePopup) itemIter.next();
			popup.draw(canvas);
		} 
		// All three counters start at 0, so the first draw spawns an item, an enemy and a type-0
		// enemy, each at x 10..289 and y -399..0.
		if (itemSpawnTimer == 0) 
			itemList.add(new FallingSprite(10 + random.nextInt(280), -random.nextInt(400), random.nextInt(4), resources2, this));		
		
		if (enemySpawnTimer == 0) 
			enemyList.add(new FloatingSprite(10 + random.nextInt(280), -random.nextInt(400), pickEnemyType(), resources2, this));
				
		// Type 0 is the enemy that costs a life in applyEffect.
		if (bonusSpawnTimer == 0) 			
			enemyList.add(new FloatingSprite(10 + random.nextInt(280), -random.nextInt(400), 0, resources2, this));		

		itemSpawnTimer = (itemSpawnTimer + 1) % 20;
		enemySpawnTimer = (enemySpawnTimer + 1) % 65;
		bonusSpawnTimer = (bonusSpawnTimer + 1) % bonusInterval;
		
		for (Iterator localIterator = itemList.iterator(); localIterator.hasNext();) {
			FallingSprite item = (FallingSprite) localIterator.next();
			// Only Moving items are drawn and tested; a hit marks the item invisable, so it scores
			// once and removeDead drops it on the next update.
			if (item.state == FallState.Moving) {
				item.draw(canvas);
				if (overlaps(playerSprite.bounds, item.bounds)) {
					// Kinds 4 and 5 are the items spread by effects 6 and 7.
					if (item.getKind() == 4 || item.getKind() == 5)		
						playEffect(SoundEffect.Paper);
					else  
						playEffect(SoundEffect.Coin);
					playerSprite.bounce(35);
					lastEffect = 2;
					item.state = FallState.invisable;
					addScore(item.getKind());
					effectList.add(new ScorePopup(playerX, getPlayerY(), item.getKind(), resources2, this));
					comboTimer = 60;
					comboActive = true;
					hit = true;
					combo += 1;
					markRefresh();
				}
			}
		}
		for (Iterator localIterator = enemyList.iterator(); localIterator.hasNext();) {
			FloatingSprite enemy = (FloatingSprite) localIterator.next();
			// An enemy hit applies its type once and hides the enemy for removeDead.
			if (enemy.state == SpriteState.Moving) {
				enemy.draw(canvas);
				if (overlaps(playerSprite.bounds, enemy.bounds)) {
					applyEffect(enemy.type);
					enemy.state = SpriteState.invisable;
					markRefresh();
				}
			}
		}

		for (Iterator localIterator = bubbleList.iterator(); localIterator.hasNext();) {
			TimedSprite bubble = (TimedSprite) localIterator.next();
			bubble.draw(canvas);
		}
		// The player, the game-over image and the popup go last so they sit on top.
		playerSprite.draw(canvas);
		drawGameOver(canvas);
		drawPopup(canvas);
	}

	public void playEffect(SoundEffect effectType) {
		SoundManager.getInstance(activity.getApplicationContext()).playSoundEffect(effectType);
	}

	public void setPaused(boolean paused) {
		paused2 = paused;
	}
	
	@Override
	public boolean shouldScale(int w, int h) {
		// Scaling is needed unless the surface is exactly 320 by 480, the size every coordinate
		// here assumes.
		return h != 480 || w != 320;
	}

	/**
	 * Inclusive rectangle test in which shared edges count: a player right edge of 100 and an
	 * object left edge of 100 overlap.
	 */
	public boolean overlaps(Rect player, Rect object) {
		Point p11 = new Point(player.left, player.top);
		Point p12 = new Point(player.right, player.bottom); 
		Point p21 = new Point(object.left, object.top);
		Point p22 = new Point(object.right, object.bottom);
		return p11.x <= p22.x && p11.y <= p22.y && p12.x >= p21.x && p12.y >= p21.y;
	}
	
	

	/**
	 * Synchronized so that state changes share the lock with update() and reset().
	 */
	@Override
	public synchronized boolean setState(GameState newState) {
		return super.setState(newState);
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	/**
	 * The tap box is x 260..310 and y 80..103, exclusive, and lies inside handleRestartTap's box.
	 */
	public void handleMenuTap(float x, float y) {
		if (x > 260.0F && y > 80.0F && (x < 310.0F) & (y < 103.0F)) {
			lastTouchResult = 1;
			playBackgroundMusic();			
		}		
	}

	/**
	 * Dispatches an enemy type: 0 costs a life, 1 and 2 add or subtract a random amount, 3 to 5
	 * start a TimedSprite effect and record its time, 6 and 7 drop items of kind 4 or 5, and 8
	 * restores a life.
	 */
	public void applyEffect(int id) {
		playerSprite.bounce(50);
		ScorePopup  popup;
		switch (id) {
			case 0: 
				// Each hit lowers lives by one, down to zero. At zero, the Die sound is skipped, and
				// drawGameOver and removeDead take over.
				if (lives > NO_LIVE)
					--lives;					 
				dieCount++;
				if(lives != 0)
					playEffect(SoundEffect.Die);
				lastEffect = 4;
				break;
			case 1:
				addScore(7);				
				popup = new ScorePopup(playerX, getPlayerY(), 7, resources2, this);
				effectList.add(popup);
				lastEffect = 3;
				playEffect(SoundEffect.GoodItem);
				break;
			case 2:
				addScore(6);				
				popup = new ScorePopup(playerX, getPlayerY(), 6, resources2, this);
				effectList.add(popup);
				lastEffect = 1;
				playEffect(SoundEffect.BadItem);
				break;
			case 3: 
				// Turns interactive off and stamps lastPaperTime, both exposed through
				// isInteractive and getLastPaperTime.
				TimedSprite paper = new TimedSprite(0.0F, 480.0F, 2, resources2, this);
				bubbleList.add(paper);
				setInteractive(false);
				paperCount++;
				lastPaperTime = System.currentTimeMillis();
				lastEffect = 3;
				playEffect(SoundEffect.GoodItem);
				break;
			case 4: 
				TimedSprite magnet = new TimedSprite(playerX - 4.0F, getPlayerY() - 5.0F, 1, resources2, this);
				bubbleList.add(magnet);
				setEffectsOff(true);
				magnetCount++;
				lastMagnetTime = System.currentTimeMillis();
				lastEffect = 3;
				SoundManager.getInstance(context).playMagnetic();
				break;
			case 5:
				playEffect(SoundEffect.Freeze);
				// The clock sprite sits at 999,999, outside the 320 by 480 area, and setPaused
				// only sets paused2, not GameScene's pause.
				TimedSprite clock = new TimedSprite(999.0F, 999.0F,0, resources2, this);
				bubbleList.add(clock);
				setPaused(true);
				freezeCount++;				
				lastFreezeTime = System.currentTimeMillis();
				lastEffect = 1;
				break;
			case 6: 
				// i runs from 0 to 20 inclusive, giving 21 items at x 10..299 and y -299..0.
				for (int i = 0; i <= 20; ++i) {					
					itemList.add(new FallingSprite(10 + random.nextInt(290), -random.nextInt(300), 4, resources2, this));
				}
				
				lastEffect = 3;
				playEffect(SoundEffect.GoodItem);				
				break;
			case 7:
				for (int i = 0; i <= 20; ++i) 
					itemList.add(new FallingSprite(10 + random.nextInt(290), -random.nextInt(300), 5, resources2, this));
				
				lastEffect = 3;
				playEffect(SoundEffect.GoodItem);
				break;
			case 8: 
				addScore(7);				
				popup = new ScorePopup(playerX, getPlayerY(), 7, resources2, this);
				effectList.add(popup);
				// Lives are capped at 3, the starting count.
				if (lives < 3) 
					++lives;
				
				lastEffect = 3;
				playEffect(SoundEffect.Life);
				break;
		}
	}

	/**
	 * Runs on every draw while lives is 0: the image is centered on 320 by 480 and the sounds are
	 * stopped on each frame, while the announcement and the save are each guarded to happen once.
	 */
	public void drawGameOver(Canvas canvas) {
		if (lives == 0) {			
			canvas.drawBitmap(gameOverBitmap, (320 - gameOverBitmap.getWidth()) / 2, (480 - gameOverBitmap.getHeight()) / 2, paint2);
			stopBackgroundMusic();
			stopMagnetSound();
			if (gameOverShown == 0) {				
				playEffect(SoundEffect.GameOver);
				handler.sendEmptyMessageDelayed(R.id.msg_show_recommend, 0L);
				++gameOverShown;
			}
			if (saveOnGameOver) {
				// Both stored totals gain this run's score; the counters are stored whole because
				// they started from the loaded values.
				long newCoins = Preferences.getGameMoney(context) + getScore();
				long newTotal = Preferences.getAchieveMoney(context) + getScore();
				Preferences.setGameMoney(context, newCoins);
				Preferences.setAchieveMoney(context, newTotal);
				Preferences.setJumpCount(context, coins);
				Preferences.setIceCount(context, freezeCount);
				Preferences.setMagnetsCount(context, magnetCount);
				Preferences.setScissorsCount(context, dieCount);
				Preferences.setGrassCount(context, paperCount);
				saveOnGameOver = false;
			}
		}
	}

	public void setEffectsOff(boolean effectsOff) {
		this.effectsOff = effectsOff;
	}

	@Override
	public synchronized boolean update() throws InterruptedException {		
		// Game logic runs only when GameScene.update() reports a tick.
		boolean updated = super.update();
		Iterator i;
		if (updated) { 
			// While onGround is true the player drops faster on each update: from y 240 at speed
			// 4, the first update gives speed 5 and y 245. Past LOWER_BORDER the player settles at
			// 433 and onGround turns false, which jump() requires.
			if (onGround) {
				scrollSpeed += 1.0F * frameScale;				
				playerY = (int) (playerY + scrollSpeed );
				if (playerY > LOWER_BORDER) {
					onGround = false;
					playerY = 433;
				}
			}
			// Sprites update after the player, and removeDead runs last so it sees states set
			// during this update and the previous draw.
			updateJumpPhysics();
			backgroundDrawer.recycle();
			playerSprite.update();

			for (i = itemList.iterator(); i.hasNext();) {
				FallingSprite item = (FallingSprite) i.next();
				item.update();
			}
			for (i = enemyList.iterator(); i.hasNext();) {
				FloatingSprite enemy = (FloatingSprite) i.next();
				enemy.update();
			}
			for (i = bubbleList.iterator(); i.hasNext();) {
				TimedSprite bubble = (TimedSprite) i.next();
				bubble.update();
			}
			removeDead();
		} 
		return updated;
	}

	@Override
	public synchronized void reset() {
		 super.reset();
		 setState(GameState.GameStart);
	}

	public void setLastEffect(int lastEffect) {
		this.lastEffect = lastEffect;
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	public void setHit(boolean hit) {
		this.hit = hit;
	}

	public void setRefreshPending(boolean refreshPending) {
		this.refreshPending = refreshPending;
	}

	public void setFlagsPending(boolean flagsPending) {
		this.flagsPending = flagsPending;
	}

	/**
	 * Rolls 0..99: a roll of 90 or more gives type 6 or 7 and anything else gives 1 to 5, so types
	 * 6 and 7 come up 10% of the time.
	 */
	public int pickEnemyType() {
		int pick = random.nextInt(100);
		
		return pick >= 90 ? (6 + random.nextInt(2)) : (1 + random.nextInt(5));
	}

	public void updateJumpPhysics() {
		// jumpOffset is negative while the player is above the base; once it is positive and the
		// player passes 433, the jump ends at 433 with the jump count cleared.
		if (getPlayerY() + jumpOffset > 433.0F && jumpOffset > 0.0F)  {
			jumping = false;
			playerY = 433;
			airJumps = 0;			
			jumpOffset = 0.0F;
		}
		
		if (jumping) {
			// Each update moves the player by the current velocity, then velocity drops by 1 plus
			// gravity*frameScale per whole unit it had. At 18 and frameScale 1, the player moves
			// up 18 and velocity becomes 17 - 0.27 = 16.73; below 1, only the flat 1 is taken.
			jumpOffset -= jumpVelocity;
			float x = jumpVelocity;
			jumpVelocity -= 1.0F;
			for (int i = 0; i < (int) x; ++i) {
				jumpVelocity = (float) (jumpVelocity - gravity * frameScale); 
			}
		}
	}

	/**
	 * Allowed only after the drop phase (onGround false) and for two jumps per landing; playerY is
	 * rebased to the current height, so each arc starts where the player is. A paused scene keeps
	 * the old velocity, and every jump adds one to coins.
	 */
	public void jump() {
		if (airJumps < 2 && !onGround) {
			jumping = true;
			playerY = (int) getPlayerY();
			jumpOffset = 0.0F;
			if (!isPaused()) 
				jumpVelocity = 18.0F;
			++airJumps;
			coins++;
			playEffect(SoundEffect.Jump);
		}
	}

	public float getPlayerY() {
		return playerY + jumpOffset;
	}

	/**
	 * Called at the end of each update: pauses the scene at zero lives, prunes invisable sprites
	 * in two phases, spawns the timed enemy and retests achievements.
	 */
	public void removeDead() {
		Iterator i;
		if (NO_LIVE == lives)
			pause();
		for (i = itemList.iterator(); i.hasNext(); ) { 
			FallingSprite item = (FallingSprite) i.next();
			if (item.state == FallState.invisable)
				removedItems.add(item);
		}
		for (i = enemyList.iterator(); i.hasNext();) {
			FloatingSprite enemy = (FloatingSprite) i.next();
			if (enemy.state == SpriteState.invisable)
				removedEnemies.add(enemy);
		}
		for (i = effectList.iterator(); i.hasNext();) {
			ScorePopup popup = (ScorePopup) i.next();
			if (popup.state == PopupState.invisable)
				removedEffects.add(popup);
		}
		for (i = bubbleList.iterator(); i.hasNext();) {
			TimedSprite bubble = (TimedSprite) i.next();
			if (bubble.state == EffectState.invisable)
				removedBubbles.add(bubble);
		}
		
		itemList.removeAll(removedItems);
		removedItems.clear();
		enemyList.removeAll(removedEnemies);
		removedEnemies.clear();
		effectList.removeAll(removedEffects);
		removedEffects.clear();
		bubbleList.removeAll(removedBubbles);
		removedBubbles.clear();
		spawnTimedEnemy();
		checkUnlocks();
		// The equality checks make bonusInterval step from 100 to 65 to 45, once each and in that
		// order.
		if (getElapsedTime() >= 300000L && bonusInterval == 100)
			bonusInterval = 65;
					
		if (getElapsedTime() >= 600000L && bonusInterval == 65)
			bonusInterval = 45;		
	}

	/**
	 * lastBonusSpawn starts at 0, so a type-8 enemy enters at x -50..-41 once elapsed time passes
	 * 60000, and again after each further gap over 60000.
	 */
	public void spawnTimedEnemy() {		
		if (getElapsedTime() - lastBonusSpawn > 60000L) {			
			enemyList.add(new FloatingSprite(-50 + random.nextInt(10), 0, 8, resources2, this));
			lastBonusSpawn = getElapsedTime();
		}
	}

	/**
	 * Null until the first addScore call.
	 */
	public String getScoreText() {
		return scoreChangeText;
	}

	public long getLastPaperTime() {
		return lastPaperTime;
	}

	public long getLastFreezeTime() {
		return lastFreezeTime;
	}

	public long getLastMagnetTime() {
		return lastMagnetTime;
	}

	public boolean isPaused2() {
		return paused2;
	}

	public boolean isEffectsOff() {
		return effectsOff;
	}

	public Long getScore() {
		return score;
	}

	public void resetScore() {
		score = 0L;
	}

	public float getPlayerX() {
		return playerX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public boolean isInteractive() {
		return interactive;
	}

	public int getLives() {
		return lives;
	}

	public int getLastEffect() {
		return lastEffect;
	}	
}
