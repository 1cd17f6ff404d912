/*
 * Closes the insufficient-coins dialog, returns the cursor to the active tab's stored selection,
 * and resumes the scene so touches reach it again.
 */
package com.EvreBex.game.pigjump.shop;

import android.view.View;

/**
 * Handles the dismiss button on the "insufficient coins" dialog in the shop.
 */
class InsufficientDismissListener implements View.OnClickListener {
    final GameShopActivity activity;

    InsufficientDismissListener(GameShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.insufficientLayout.setVisibility(View.GONE);
        // Touch down had moved the cursor onto the locked item; reloading the saved point puts it
        // back.
        if (activity.scene.selectedTab == ShopTab.PigIcon) {
            activity.scene.loadPigPoint();
        } else {
            activity.scene.loadBackgroundPoint();
        }
        activity.scene.resume();
    }
}
