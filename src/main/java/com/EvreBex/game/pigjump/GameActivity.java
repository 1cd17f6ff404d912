/*
 * Play screen: builds a GameEngine, draws it in GameSurfaceView, and feeds it accelerometer tilt
 * through TiltSensorListener and touch taps scaled to a 320x480 design resolution. uiHandler is
 * shared with the engine, and initReadyLayer and initResultLayer use it to cancel pending
 * recommend and game-over messages or schedule the game-over one. A stored recommend value read
 * into stage at creation is advanced by those layers, and awardAchievementCoins credits a fixed
 * bonus to both coin balances. On every pause the activity releases the sensor, music and magnet
 * sound, then finishes itself.
 */
package com.EvreBex.game.pigjump;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EvreBex.game.engine.TiltSensorListener;
import com.EvreBex.game.engine.sound.GameSurfaceView;
import com.EvreBex.game.pigjump.data.Initializer;
import com.EvreBex.game.pigjump.data.Preferences;
import com.EvreBex.game.util.FontHelper;

import java.util.Random;

public class GameActivity extends Activity {	
	private GameSurfaceView gameView;
	RelativeLayout overlayLayout;

	private SensorManager sensorManager;
	private SensorEventListener accelListener;

	GameEngine gameEngine;
	/**
	 * Loaded in onCreate from the stored recommend value; the layer methods store stage + 1 while
	 * stage is 12 or less, e.g. 5 stores 6 and 13 stores nothing.
	 */
	int stage;
	RelativeLayout readyLayout;
	private ImageButton pauseButton;
	private ImageButton replayButton;
	private ImageButton shopButton;
	LinearLayout resultLayout;
	private ImageView resultImage;
	private ImageView closeButton;
	private ImageView shareButton;
	private TextView scoreText;
	private TextView rankText;
	public AdBanner eventTracker = new AdBanner();
	private Preferences prefsStore = new Preferences();
	Random random = new Random();
	Handler uiHandler = new GameHandler(this);
	private Recommendation config = new Recommendation();
	
	final void initReadyLayer() {
		readyLayout = (RelativeLayout) findViewById(R.id.ready_layout);
		pauseButton = (ImageButton)findViewById(R.id.popup_ready);
	    replayButton = (ImageButton)findViewById(R.id.replay_button);
	    shopButton = (ImageButton) findViewById(R.id.buy_button);
	    
	    // Order matters: this check runs first, so for stage 12 or less the stage + 1 write below
	    // replaces the 2.
	    if("0".equals(Recommendation.recommendExtra))
	    	prefsStore.setRecommend(2);
	    
	    if(stage <= 12)
	    	prefsStore.setRecommend(stage + 1);
	    
	    readyLayout.setVisibility(View.VISIBLE);
	    // Dropping both messages means a delayed game-over posted by initResultLayer cannot fire
	    // after the ready layer is shown.
	    uiHandler.removeMessages(R.id.msg_show_recommend);
	    uiHandler.removeMessages(R.id.msg_game_over);
		
	    replayButton.setOnClickListener(new HideAndReturnClickListener(this));
	    pauseButton.setOnClickListener(new RateClickListener(this));
	    shopButton.setOnClickListener(new ShopClickListener(this));
	}
	
	
	final void initResultLayer() {
		resultLayout = (LinearLayout) findViewById(R.id.result_layout);
		resultImage = (ImageView) findViewById(R.id.result_image);
		scoreText = (TextView) findViewById(R.id.score_text);
		rankText = (TextView) findViewById(R.id.rank_text);
		closeButton = (ImageView) findViewById(R.id.close_button);
	    shareButton = (ImageView) findViewById(R.id.result_share);
	    
	    if(Recommendation.showRecommendation) {
	    	if(stage <= 12)
	        	prefsStore.setRecommend(stage + 1);
		    
	    	// Here the "0" check runs after the stage write, so 2 wins whenever the extra value is
	    	// "0", the reverse of initReadyLayer.
	    	if(Recommendation.recommendExtra.equals("0"))
		    	prefsStore.setRecommend(2);
	    	
	    	uiHandler.removeMessages(R.id.msg_show_recommend);
		    uiHandler.removeMessages(R.id.msg_game_over);

		    // The result layer presents the recommendation: its image, score and rank views
		    // receive the icon, title and URL from Recommendation.
		    resultImage.setBackgroundDrawable(Recommendation.icon);
		    scoreText.setText(Recommendation.recommendTitle);
		    rankText.setText(Recommendation.recommendUrl);
		    resultLayout.setVisibility(View.VISIBLE);
	    } else
			uiHandler.sendEmptyMessageDelayed(R.id.msg_game_over, 3000);
	    
	    // Listeners are attached in both branches, so the views respond even when the layer was
	    // not made visible here.
	    shareButton.setOnClickListener(new DismissDialogClickListener(this));
	    closeButton.setOnClickListener(new OpenGameUrlClickListener(this));
	    resultImage.setOnClickListener(new OpenGameUrlAltClickListener(this));
	}


	final void awardAchievementCoins() {
		long money = Preferences.getGameMoney(this);
		// Both balances get the same fixed 200000, e.g. money 1500 becomes 201500.
		money += 200000L;

		long unclock_value = Preferences.getAchieveMoney(this);
	    unclock_value += 200000L;
		Preferences.setGameMoney(this, money);
	    Preferences.setAchieveMoney(this, unclock_value);	    
	    
		String awardMsg = "Unlock Achievement Earned 200000 coins!";
		Toast.makeText(getApplicationContext(), awardMsg, Toast.LENGTH_LONG).show();
	}
			
	private void initViews() {
		gameView = (GameSurfaceView) findViewById(R.id.game_view);
		overlayLayout = (RelativeLayout) findViewById(R.id.overlay_layout);
		findViewById(R.id.back_button).setOnClickListener(new BackToCoverClickListener(this));
		findViewById(R.id.start_button).setOnClickListener(new StartGameListener(this));
		findViewById(R.id.continue_button).setOnClickListener(new PlayClickListener(this));
	}
	
	private void initGameEngine() {
		// The engine receives uiHandler, so its messages go to the same handler the layer methods
		// post to and cancel on.
		gameEngine = new GameEngine(this, uiHandler);		 
				
		gameView.bindCalcDrawable(gameEngine);
		gameEngine.reset();
		gameEngine.playBackgroundMusic();
		// Created here but only registered in onResume, so tilt input reaches the engine only
		// while the activity is resumed.
		accelListener = new TiltSensorListener(this, gameEngine);
		FontHelper.applyToPaint(gameEngine.getPaint());
	}
		
	public void registerSensor() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(accelListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
	public void unregisterSensor() {
		// sensorManager is assigned only in registerSensor; onResume always precedes onPause, so
		// it is set when this runs from onPause.
		sensorManager.unregisterListener(accelListener);
	}
	
	public int getScreenWidth() {
		return getWindowManager().getDefaultDisplay().getWidth();
	}
	
	public int getScreenHeight() {
		return getWindowManager().getDefaultDisplay().getHeight();
	}
	
	public float getScaleX() {
		// Ratio of the real width to the 320-pixel design width, e.g. 720 / 320 = 2.25; getScaleY
		// does the same against 480.
		return getScreenWidth() / 320f;
	}
	
	public float getScaleY() {
		return getScreenHeight() / 480f;
	}
	
	/**
	 * Lifecycle methods
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.game);
		
        eventTracker.showBanner(this);
		
		Initializer.initOnce(this);
		FontHelper.applyToActivity(this);
				
		initViews();
		initGameEngine();
		
		// Read after the engine is built; nothing earlier in onCreate uses stage.
		stage = prefsStore.getRecommend(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameEngine.pause();
		unregisterSensor();
		gameEngine.stopBackgroundMusic();
		gameEngine.stopMagnetSound();
		com.a.a.a.a(this);
		
		// The activity finishes on every pause, so leaving the screen ends the session instead of
		// keeping a paused game in the background.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mirrors onPause in reverse: the engine resumes, tilt input is registered again and the
		// music restarts.
		gameEngine.resume();
		registerSensor();
		gameEngine.playBackgroundMusic();
		com.a.a.a.b(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// touch coordinates in the 320x480 design resolution
		float x = event.getX() / getScaleX();
		float y = event.getY() / getScaleY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			gameEngine.handleMenuTap(x, y);
			// Taps in the top 50 design units go only to handleMenuTap; lower ones also jump, e.g.
			// on a 640x960 screen a raw y of 80 scales to 40 and does not jump, while 120 scales
			// to 60 and does.
			if(y > 50f) {
				gameEngine.jump();
			}
			break;
		case MotionEvent.ACTION_UP:
			gameEngine.handleRestartTap(x, y);
			break;
		}
		// Returning true consumes every event, so the ACTION_UP that follows each ACTION_DOWN is
		// delivered here for handleRestartTap.
		return true;
	}
	
}
