/*
 * Main menu screen: binds the play, achievement, shop and help buttons to their activities, keeps
 * a sound toggle whose icon mirrors the stored sound setting, and wires the offer button and loads
 * recommendation data at creation. Each incoming point total is added to both the spendable coin
 * balance and the achievement coin tally in Preferences, then a message to uiHandler asks for the
 * earned coins to be shown. The pause and resume hooks pass the activity to the same helper calls
 * used by the other screens.
 */
package com.EvreBex.game.pigjump;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvreBex.game.engine.sound.SoundEffect;
import com.EvreBex.game.engine.sound.SoundManager;
import com.EvreBex.game.pigjump.achievement.AchievementActivity;
import com.EvreBex.game.pigjump.data.Initializer;
import com.EvreBex.game.pigjump.data.Preferences;
import com.EvreBex.game.pigjump.shop.GameShopActivity;
import com.EvreBex.game.util.FontHelper;
import com.EvreBex.game.util.Navigator;
import com.tapjoy.f;
import com.tapjoy.s;
import com.tapjoy.t;

public class CoverActivity extends Activity implements s, t{
	private TextView soundToggle;
	private ImageView offerButton;
	public AdBanner eventTracker = new AdBanner();
	private Recommendation config = new Recommendation();
	
	Handler uiHandler = new CoverMessageHandler(this);//ui更新Handler
	
	/**
	 * Holds the last point total received in a(String, int); b(String) passes it on, so it stays 0
	 * until the first award arrives.
	 */
	int pendingPoints = 0;
	private void initViews() {
		Navigator.bindNavigateButton(this, R.id.play_button, GameActivity.class);
		Navigator.bindNavigateButton(this, R.id.achievement_button, AchievementActivity.class);
		Navigator.bindNavigateButton(this, R.id.shop_button, GameShopActivity.class);
		Navigator.bindNavigateButton(this, R.id.help_button, HelpActivity.class);
		
		soundToggle = (TextView) findViewById(R.id.sound_tag);
		// Must run after soundToggle is looked up, since it sets that view's background from the
		// stored flag.
		updateSoundIcon(); 
		soundToggle.setOnClickListener(new CoverButtonClickListener(this));
	}
	
	final void playClickSound() {
		SoundManager.getInstance(this).playSoundEffect(SoundEffect.Click);
	}
	
	/**
	 * Flips the stored flag and picks the icon from the new value, e.g. enabled true is saved as
	 * false and shows sound_mute1.
	 */
	final void toggleSound() {
		boolean isSoundEnabled = Preferences.isSoundEnabled(this);
        isSoundEnabled = !isSoundEnabled;
        Preferences.setSoundEnabled(this, isSoundEnabled);
        if (isSoundEnabled) {
        	soundToggle.setBackgroundResource(R.drawable.sound);
        } else {
        	soundToggle.setBackgroundResource(R.drawable.sound_mute1);
        }
	}
	
	private void updateSoundIcon() {
		if(Preferences.isSoundEnabled(this))
			soundToggle.setBackgroundResource(R.drawable.sound);
		else
			soundToggle.setBackgroundResource(R.drawable.sound_mute1);
	}		
	
	@Override
	public void a(String currencyName) { }
	
	@Override
	public void a(String currencyName, int pointTotal) {
		long money = Preferences.getGameMoney(this);
		money += pointTotal;
		
		long achieveValue = Preferences.getAchieveMoney(this);
		achieveValue += pointTotal;
		
		Preferences.setGameMoney(this, money);
		Preferences.setAchieveMoney(this, achieveValue);
		
		f.a().a(pointTotal, this);
		
		pendingPoints = pointTotal;
		if(pendingPoints > 0) {
			uiHandler.sendEmptyMessage(R.id.msg_show_earn_coin);
		}
	}

	@Override
	public void b(String currencyName) { 
		f.a().a(pendingPoints, this);
	}

	@Override
	public void b(String error, int errorNumber) { }

	/**
	 * Lifecycle methods
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cover);
		
        eventTracker.showBanner(this);
		
		Initializer.initOnce(this);
		FontHelper.applyToActivity(this);
		
		initViews();
		SoundManager.getInstance(getBaseContext());
		
		//Tapjoy
		f.a(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		offerButton = (ImageView) findViewById(R.id.offer_button);
		// The listener is attached after the f.a initialisation call above, so a click cannot
		// reach it before that call has returned.
		offerButton.setOnClickListener(new TapjoyOfferClickListener(this));
		
		f.a().a(this);
		
	    config.loadRecommendation();
		
		// 1000 * 60 * 60 * 48 is 172,800,000 milliseconds, i.e. 48 hours.
		com.a.a.a.a(this, 1000 * 60 * 60 * 48);
	}
	
	 @Override
    public void onPause() {
    	super.onPause();
		com.a.a.a.a(this);
	 }
	 
	 @Override
	 protected void onResume() {
			super.onResume();
			com.a.a.a.b(this);
 		}
}
