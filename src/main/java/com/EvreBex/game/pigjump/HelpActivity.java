/*
 * Help screen shown full screen with a banner; its only control is a back button bound to
 * CoverActivity, and its pause and resume hooks call a.a and a.b with the activity as the other
 * screens do.
 */
package com.EvreBex.game.pigjump;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.EvreBex.game.util.Navigator;
import com.a.a.a;

public class HelpActivity extends Activity {
	public AdBanner eventTracker = new AdBanner();

	private void initBackButton() {
		Navigator.bindNavigateButton(this, R.id.help_back_button, CoverActivity.class);
	}
	
	/**
	 * Lifecycle methods
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help);
		
        eventTracker.showBanner(this);
		
		initBackButton();
	}
	
	 @Override
  public void onPause(){
    	super.onPause();
        a.a(this);
	}

	@Override
	public void onResume(){
		super.onResume();
		a.b(this);
	}
	

}
