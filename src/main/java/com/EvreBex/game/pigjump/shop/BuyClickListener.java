/*
 * Buy button of the confirm dialog: completes the pending purchase, plays the buy sound, then
 * resumes the scene that the dialog paused.
 */
package com.EvreBex.game.pigjump.shop;

import android.view.View;

import com.EvreBex.game.engine.sound.SoundEffect;

/**
 * Handles buy button click in shop.
 */
class BuyClickListener implements View.OnClickListener {
    final GameShopActivity activity;

    BuyClickListener(GameShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purchaseSelected();
        activity.scene.playEffect(SoundEffect.Buy);
        activity.scene.resume();
    }
}
