/*
 * Turns the scene's dialog requests into UI changes. Each known message id shows its dialog and
 * pauses the scene, which blocks touches until a dialog button resumes it. Other ids are ignored.
 */
package com.EvreBex.game.pigjump.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.EvreBex.game.pigjump.R;

/**
 * Handles messages from ShopScene by showing the matching dialog and pausing the scene.
 */
class ShopHandler extends Handler {
    final GameShopActivity activity;

    ShopHandler(GameShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.show_dialog_confirm:
                activity.confirmLayout.setVisibility(View.VISIBLE);
                activity.scene.pause();
                break;
            case R.id.show_dialog_insufficient:
                activity.insufficientLayout.setVisibility(View.VISIBLE);
                activity.scene.pause();
                break;
        }
    }
}
