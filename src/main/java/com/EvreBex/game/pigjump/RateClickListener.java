/*
 * When clicked, builds a VIEW intent for a market URI that names this package and hands it to
 * Navigator.startIfHandled, as the two URL listeners do.
 */
package com.EvreBex.game.pigjump;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.EvreBex.game.util.Navigator;

class RateClickListener implements View.OnClickListener {
	final GameActivity activity;

	RateClickListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {		
		Uri marketUri = Uri.parse("market://details?id=com.EvreBex.game.pigjump");
		Intent uriIntent = new Intent("android.intent.action.VIEW", marketUri);		
		Navigator.startIfHandled(activity, uriIntent);
	}
}
