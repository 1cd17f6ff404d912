/*
 * Click handler that restarts play by navigating to GameActivity; when no lives remain, it first
 * clears any pending game-over message from the activity's UI handler.
 */
package com.EvreBex.game.pigjump;

import android.view.View;

import com.EvreBex.game.util.Navigator;

class StartGameListener implements View.OnClickListener {
	final GameActivity activity;

	StartGameListener(final GameActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.gameEngine.getLives() == 0) {
			activity.uiHandler.removeMessages(R.id.msg_game_over);
		}
		Navigator.navigateTo(activity, GameActivity.class);
	}
}
