/*
 * Click listener that plays the activity's click sound and then makes a call into the Tapjoy
 * library.
 */
package com.EvreBex.game.pigjump;

import android.view.View;

class TapjoyOfferClickListener implements View.OnClickListener {
	final CoverActivity activity;

	TapjoyOfferClickListener(CoverActivity va) {
		activity=va;
	}

	@Override
	public void onClick(View view) {
		activity.playClickSound();
		com.tapjoy.f.a().b();
	}
}
