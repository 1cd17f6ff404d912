/*
 * Drives the shop activity under Robolectric with taps in field coordinates and button clicks,
 * then checks the drawn scene, the dialogs' visibility, input blocking and what Preferences saved.
 * Each test seeds Preferences before openShop, so the shop starts from those points, coins and
 * owned items. Taps at (230,70) and (80,70) switch to the background and pig panels, and the grid
 * helpers turn a column and row into a tap point. One test then starts GameActivity to check that
 * the chosen items reach the next game.
 */
package com.EvreBex.game.pigjump.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.EvreBex.game.pigjump.AppTestBase;
import com.EvreBex.game.pigjump.CoverActivity;
import com.EvreBex.game.pigjump.GameActivity;
import com.EvreBex.game.pigjump.GameEngine;
import com.EvreBex.game.pigjump.R;
import com.EvreBex.game.pigjump.data.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class GameShopActivityTest extends AppTestBase {
	/**
	 * The application context that both the test's Preferences calls and the activity use, so
	 * seeded values are what the shop reads.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private static GameShopActivity openShop() {
		// setup() runs the lifecycle through resume, so the views and the scene exist before any
		// tap.
		return Robolectric.buildActivity(GameShopActivity.class).setup().get();
	}

	/** A tap on the 320x480 field, as the screen delivers it. */
	private static void tap(GameShopActivity shop, float x, float y) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Field coordinates are multiplied by the shop's scale factors to give the screen
			// coordinates onTouchEvent receives; a down then an up with the same time make one
			// tap.
			shop.onTouchEvent(MotionEvent.obtain(now, now, action, x * shop.getScaleX(), y * shop.getScaleY(), 0));
		}
		// Runs work posted to the main looper, such as dialog changes, before the test asserts.
		ShadowLooper.idleMainLooper();
	}

	private static void tapPig(GameShopActivity shop, int col, int row) {
		// Pig cells step 90 across and 110 down from y 220; column 2, row 0 taps (220,220).
		tap(shop, col * 90 + 40, row * 110 + 220);
	}

	private static void tapBackground(GameShopActivity shop, int col, int row) {
		// Background cells step 90 across and 140 down; column 2, row 0 taps (230,220), which the
		// shop saves as "180,0".
		tap(shop, col * 90 + 50, row * 140 + 220);
	}

	private static String drawn(GameShopActivity shop) {
		Canvas canvas = new Canvas();
		shop.scene.draw(canvas);
		// The shadow canvas records each drawing call as text naming the drawable, so tests look
		// for resource names in it.
		return shadowOf(canvas).getDescription();
	}

	private static int visibility(GameShopActivity shop, int id) {
		return shop.findViewById(id).getVisibility();
	}

	@Test
	public void tabsSwitchPanelTitleAndCursor() {
		Preferences.setPigPoint(app, "90,0");
		Preferences.setBackgroundPoint(app, "180,140");
		GameShopActivity shop = openShop();
		// The shop opens on the pig panel.
		assertTrue(drawn(shop).contains("drawable/pig_title"));

		tap(shop, 230, 70);
		String drawn = drawn(shop);
		assertTrue(drawn.contains("drawable/bg_body"));
		assertTrue(drawn.contains("drawable/bg_title"));
		// Switching panels restores the selection saved for that panel.
		assertEquals("180,140", shop.scene.selectionKey());

		tap(shop, 80, 70);
		assertTrue(drawn(shop).contains("drawable/pig_title"));
		assertEquals("90,0", shop.scene.selectionKey());
	}

	@Test
	public void choosingOwnedItemsChangesTheNextGame() throws Exception {
		Preferences.markPigIconOwned(app, 4);
		Preferences.markBackgroundOwned(app, 2);
		GameShopActivity shop = openShop();

		tapPig(shop, 1, 1);
		tap(shop, 230, 70);
		tapBackground(shop, 2, 0);

		assertEquals(View.GONE, visibility(shop, R.id.shop_dialog_confirm));
		assertEquals(View.GONE, visibility(shop, R.id.shop_dialog_insufficient));
		assertEquals("91,110", Preferences.getPigPoint(app));
		assertEquals("180,0", Preferences.getBackgroundPoint(app));
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		Canvas canvas = new Canvas();
		((GameEngine) getField(game, "gameEngine")).draw(canvas);
		String drawn = shadowOf(canvas).getDescription();
		// The trailing space stops a longer name that starts with b5_1 from matching.
		assertTrue(drawn, drawn.contains("drawable/b5_1 "));
		assertTrue(drawn, drawn.contains("drawable/background_1"));
	}

	@Test
	public void buyingALockedPigTakesItsPriceAndOwnsIt() throws Exception {
		Preferences.setGameMoney(app, 1500000);
		GameShopActivity shop = openShop();

		tapPig(shop, 2, 0);
		assertEquals(View.VISIBLE, visibility(shop, R.id.shop_dialog_confirm));
		// While the confirm dialog is open, taps on the scene are ignored.
		assertTrue(shop.scene.isInputBlocked());
		shop.findViewById(R.id.shop_btn_buy).performClick();

		// 1,500,000 minus the 1,000,000 price.
		assertEquals(500000L, (long) Preferences.getGameMoney(app));
		assertEquals("500000", ((TextView) shop.findViewById(R.id.shop_text_coins)).getText().toString());
		// The owned-pigs string gains a 1 at position 2, the bought cell.
		assertEquals("001000", Preferences.getPigIcon(app));
		assertEquals("180,0", Preferences.getPigPoint(app));
		assertTrue(shadowOf(soundPool(shop)).wasResourcePlayed(R.raw.buy));
		assertEquals(View.GONE, visibility(shop, R.id.shop_dialog_confirm));
		assertFalse(shop.scene.isInputBlocked());
	}

	@Test
	public void confirmDialogDismissRestoresTheSavedPoint() {
		Preferences.setGameMoney(app, 1500000);
		Preferences.markPigIconOwned(app, 0);
		Preferences.setPigPoint(app, "0,0");
		GameShopActivity shop = openShop();

		tapPig(shop, 1, 0);
		assertEquals(View.VISIBLE, visibility(shop, R.id.shop_dialog_confirm));
		// This button closes the dialog without buying: the coins stay and the selection goes back
		// to the saved "0,0".
		shop.findViewById(R.id.shop_btn_confirm).performClick();

		assertEquals(View.GONE, visibility(shop, R.id.shop_dialog_confirm));
		assertEquals("0,0", shop.scene.selectionKey());
		assertFalse(shop.scene.isInputBlocked());
		assertEquals(1500000L, (long) Preferences.getGameMoney(app));
	}

	@Test
	public void tooFewCoinsShowsTheInsufficientDialogByTabPrice() {
		Preferences.setGameMoney(app, 1500000);
		Preferences.setBackgroundPoint(app, "90,0");
		GameShopActivity shop = openShop();
		tap(shop, 230, 70);

		// The same balance that buys a pig falls short for this background, so the insufficient
		// dialog comes up rather than the confirm dialog.
		tapBackground(shop, 0, 1);
		assertEquals(View.VISIBLE, visibility(shop, R.id.shop_dialog_insufficient));
		assertEquals(View.GONE, visibility(shop, R.id.shop_dialog_confirm));
		assertTrue(shop.scene.isInputBlocked());
		shop.findViewById(R.id.shop_btn_dismiss_insufficient).performClick();

		assertEquals(View.GONE, visibility(shop, R.id.shop_dialog_insufficient));
		assertEquals("90,0", shop.scene.selectionKey());
		assertFalse(shop.scene.isInputBlocked());
	}

	@Test
	public void tappingTheChosenItemAgainClearsTheChoice() {
		Preferences.markPigIconOwned(app, 0);
		GameShopActivity shop = openShop();

		tapPig(shop, 0, 0);
		assertEquals("0,0", Preferences.getPigPoint(app));
		tapPig(shop, 0, 0);

		// A second tap on the chosen item stores "999,999", the point that stands for no choice.
		assertEquals("999,999", Preferences.getPigPoint(app));
		assertEquals(View.GONE, visibility(shop, R.id.shop_dialog_confirm));
	}

	@Test
	public void cancelReturnsToCover() {
		GameShopActivity shop = openShop();
		shop.findViewById(R.id.shop_btn_cancel).performClick();
		assertEquals(CoverActivity.class.getName(), started(shop));
	}
}
