/*
 * Click listener that routes each tap to CoverActivity, which plays a click sound and then toggles
 * its sound setting.
 */
package com.EvreBex.game.pigjump;

import android.view.View;

class CoverButtonClickListener implements View.OnClickListener {
	final CoverActivity activity;

	CoverButtonClickListener(CoverActivity va) {
		activity=va;
	}

	@Override
	public void onClick(View v) {
		activity.playClickSound();
		activity.toggleSound();
	}
}
