/*
 * Hides the ready layout and schedules msg_game_over one second later, which GameHandler turns
 * into returning to the cover.
 */
package com.EvreBex.game.pigjump;

import android.view.View;

class HideAndReturnClickListener implements View.OnClickListener {
	final GameActivity activity;

	HideAndReturnClickListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.readyLayout.setVisibility(View.GONE);
		activity.uiHandler.sendEmptyMessageDelayed(R.id.msg_game_over, 1000L);
	}
}
