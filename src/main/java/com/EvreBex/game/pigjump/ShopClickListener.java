/*
 * Opens the shop screen, GameShopActivity, from the GameActivity given at construction, by handing
 * both to Navigator.navigateTo on every click.
 */
package com.EvreBex.game.pigjump;

import android.view.View;

import com.EvreBex.game.pigjump.shop.GameShopActivity;
import com.EvreBex.game.util.Navigator;

class ShopClickListener implements View.OnClickListener {
	final GameActivity activity;

	ShopClickListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Opens the shop from the ready layer.
		Navigator.navigateTo(activity, GameShopActivity.class);
	}
}
