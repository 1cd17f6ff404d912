/*
 * Receives messages posted by the engine and the click listeners and turns them into screen
 * changes: the end-of-run recommendation, the return to the cover, achievement coins and the pause
 * overlay.
 */
package com.EvreBex.game.pigjump;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.EvreBex.game.util.Navigator;

class GameHandler extends Handler {
	final GameActivity activity;

	GameHandler(GameActivity activity) {
		super();		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case R.id.msg_show_recommend:
				System.err.println(activity.stage);
				// Shows a layer with probability 1 in stage, so stage must be at least 1; stages
				// 4, 7 and 12 get the ready layer instead.
				if (activity.random.nextInt(activity.stage) == 0) {					
					if (!(activity.stage == 4 || activity.stage == 7 || activity.stage == 12)) {
						// Without a recommendation, initResultLayer returns to the cover after 3 seconds.
						activity.initResultLayer();
					} else {
						activity.initReadyLayer();
					} 
				} else { 
					// Otherwise the cover follows after 3000 ms through msg_game_over.
					activity.uiHandler.sendEmptyMessageDelayed(R.id.msg_game_over, 3000L);
				}
				// Clears any queued copy so the choice is made once.
				activity.uiHandler.removeMessages(R.id.msg_show_recommend);				
				break;
			case R.id.msg_game_over:
				Navigator.navigateAndFinish(activity, CoverActivity.class);
				break;
			case R.id.msg_earn_coin:
				activity.awardAchievementCoins();
				break;
			case R.id.msg_show_game_pause:
				activity.overlayLayout.setVisibility(View.VISIBLE);
				activity.gameEngine.stopBackgroundMusic();
				activity.gameEngine.stopMagnetSound();
				// Paused here and resumed by PlayClickListener.
				activity.gameEngine.pause();				
				break;
			default:
				break;
		}
	}
}
