package com.EvreBex.game.pigjump;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateClickListener implements View.OnClickListener {
	final GameActivity activity;

	RateClickListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {		
		// Opens this game's store page through the market scheme. This needs an app that can
		// handle that scheme.
		Uri marketUri = Uri.parse("market://details?id=com.EvreBex.game.pigjump");
		Intent uriIntent = new Intent("android.intent.action.VIEW", marketUri);		
		try {
			activity.startActivity(uriIntent);
		} catch (ActivityNotFoundException e) {
			// Without such an app the tap does nothing.
		}
	}
}
