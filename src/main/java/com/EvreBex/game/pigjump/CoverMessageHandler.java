/*
 * Handler that shows a short toast with the activity's pending coin count for the earn-coin
 * message and ignores every other message code.
 */
package com.EvreBex.game.pigjump;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CoverMessageHandler extends Handler {
	final CoverActivity activity;

	CoverMessageHandler(CoverActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message message){
		switch(message.what){
		case R.id.msg_show_earn_coin:
			// pendingPoints is read when the message is handled, not when it was sent.
			Toast.makeText(
					activity.getApplicationContext(),
					"Congratulations! Earned " + activity.pendingPoints + " coins!",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
