/*
 * Hides the result layout and schedules msg_game_over one second later, which GameHandler turns
 * into returning to the cover.
 */
package com.EvreBex.game.pigjump;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final GameActivity activity;

	DismissDialogClickListener(GameActivity activity) { 
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resultLayout.setVisibility(View.GONE);
		activity.uiHandler.sendEmptyMessageDelayed(R.id.msg_game_over, 1000L);
	}
}
