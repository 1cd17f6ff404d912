/*
 * Hides the pause overlay shown for msg_show_game_pause, restarts background music and resumes the
 * engine, undoing GameHandler's pause steps.
 */
package com.EvreBex.game.pigjump;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final GameActivity activity;

    PlayClickListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.overlayLayout.setVisibility(View.GONE);
		activity.gameEngine.playBackgroundMusic();		
		activity.gameEngine.resume();		
	}
}
