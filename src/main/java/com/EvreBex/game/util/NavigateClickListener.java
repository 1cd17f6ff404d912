/*
 * Click handler that opens a target activity, then plays the shared click sound.
 */
package com.EvreBex.game.util;

import android.app.Activity;
import android.view.View;

import com.EvreBex.game.engine.sound.SoundEffect;
import com.EvreBex.game.engine.sound.SoundManager;

class NavigateClickListener implements View.OnClickListener {
	private final Activity activity;
	private final Class target;
	
	NavigateClickListener(Activity activity, Class target) {
		this.activity = activity;
		this.target = target;
	}
	@Override
	public void onClick(View view) {
		Navigator.navigateTo(activity, target);
		// getInstance builds the sound manager on first use, so the first click may also load
		// every sound.
		SoundManager.getInstance(activity.getApplicationContext()).playSoundEffect(SoundEffect.Click);
	}
}
