package com.EvreBex.game.pigjump.shop;

import android.view.View;

/**
 * Handles the dismiss button on the "confirm" dialog in the shop.
 * When dismissed, reloads the stored selection point so the cursor returns to the
 * saved item.
 */
class ConfirmDismissListener implements View.OnClickListener {
    final GameShopActivity activity;

    ConfirmDismissListener(GameShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmLayout.setVisibility(View.GONE);
        // Restores the saved cursor, undoing the selection of the locked item that was not bought.
        if (activity.scene.selectedTab == ShopTab.PigIcon) {
            activity.scene.loadPigPoint();
        } else {
            activity.scene.loadBackgroundPoint();
        }
        // Resuming here is what unblocks touches again after the dialog closes.
        activity.scene.resume();
    }
}
