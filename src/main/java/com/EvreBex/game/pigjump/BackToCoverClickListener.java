/*
 * Returns to the cover screen when clicked; at zero lives it first drops any queued msg_game_over,
 * so GameHandler's delayed navigation does not fire afterwards.
 */
package com.EvreBex.game.pigjump;

import android.view.View;

import com.EvreBex.game.util.Navigator;

class BackToCoverClickListener implements View.OnClickListener {	
	final GameActivity activity;

	BackToCoverClickListener(GameActivity activity) {		
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {		
		if (activity.gameEngine.getLives() == 0) 
			activity.uiHandler.removeMessages(R.id.msg_game_over);
		
		Navigator.navigateTo(activity, CoverActivity.class);		
	}
}
