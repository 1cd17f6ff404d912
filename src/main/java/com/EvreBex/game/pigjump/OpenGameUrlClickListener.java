/*
 * Parses Recommendation.recommendText as a URI and passes a VIEW intent for it to
 * Navigator.startIfHandled; the body matches OpenGameUrlAltClickListener line for line.
 */
package com.EvreBex.game.pigjump;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.EvreBex.game.util.Navigator;

class OpenGameUrlClickListener implements View.OnClickListener {
	final GameActivity activity;
	
	OpenGameUrlClickListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {		
		Uri gameUri = Uri.parse(Recommendation.recommendText);
		Intent uriIntent = new Intent("android.intent.action.VIEW", gameUri);
				
		Navigator.startIfHandled(activity, uriIntent);
	}
}
