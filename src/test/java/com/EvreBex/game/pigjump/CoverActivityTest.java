/*
 * Tests the cover screen's buttons, sound toggle, help screen and the conversion of earned offer
 * points into coins. Each test builds a CoverActivity through openCover, clicks views, and checks
 * the started screen with started, the click sound through the SoundPool shadow, and values stored
 * in Preferences. A second openCover stands for reopening the screen, which is when a stored
 * setting is shown again and earned points are collected.
 */
package com.EvreBex.game.pigjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.EvreBex.game.pigjump.achievement.AchievementActivity;
import com.EvreBex.game.pigjump.data.Preferences;
import com.EvreBex.game.pigjump.shop.GameShopActivity;
import com.google.ads.AdView;
import com.tapjoy.f;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class CoverActivityTest extends AppTestBase {

	static int backgroundResource(View view) {
		// Reads the drawable resource id the background was created from, so an icon can be
		// compared with an R.drawable id.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static CoverActivity openCover() {
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		// Runs work the activity posted to the main looper during setup, so assertions see its
		// result.
		ShadowLooper.idleMainLooper();
		return cover;
	}

	@Test
	public void coverStartsWithItsButtons() {
		CoverActivity cover = openCover();

		assertEquals("Play", ((Button) cover.findViewById(R.id.play_button)).getText().toString());
		assertTrue(cover.findViewById(R.id.achievement_button).hasOnClickListeners());
		assertTrue(cover.findViewById(R.id.shop_button).hasOnClickListeners());
		assertTrue(cover.findViewById(R.id.help_button).hasOnClickListeners());
		assertTrue(cover.findViewById(R.id.sound_tag).hasOnClickListeners());
		assertTrue(cover.findViewById(R.id.offer_button).hasOnClickListeners());
		// The banner ad view is expected as the first child of adlayout.
		assertTrue(((LinearLayout) cover.findViewById(R.id.adlayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void soundToggleFlipsTheSettingAndIconAndReopenShowsIt() throws Exception {
		CoverActivity cover = openCover();
		View toggle = cover.findViewById(R.id.sound_tag);
		// With no stored preference the toggle shows the sound icon.
		assertEquals(R.drawable.sound, backgroundResource(toggle));

		toggle.performClick();

		// The click sound is recorded as played although this click turns sound off.
		assertTrue(shadowOf(soundPool(cover)).wasResourcePlayed(R.raw.click));
		assertFalse(Preferences.isSoundEnabled(cover));
		assertEquals(R.drawable.sound_mute1, backgroundResource(toggle));
		// A second cover built now reads the stored setting and shows the muted icon too.
		assertEquals(R.drawable.sound_mute1, backgroundResource(openCover().findViewById(R.id.sound_tag)));

		// A second click restores both the setting and the icon.
		toggle.performClick();
		assertTrue(Preferences.isSoundEnabled(cover));
		assertEquals(R.drawable.sound, backgroundResource(toggle));
	}

	@Test
	public void menuButtonsOpenTheirScreensWithTheClick() throws Exception {
		CoverActivity cover = openCover();
		int[] buttons = { R.id.play_button, R.id.achievement_button, R.id.shop_button, R.id.help_button };
		Class<?>[] targets = { GameActivity.class, AchievementActivity.class, GameShopActivity.class,
				HelpActivity.class };
		// started removes each intent as it reads it, so every click is checked against its own
		// start rather than the first one.
		for (int i = 0; i < buttons.length; i++) {
			cover.findViewById(buttons[i]).performClick();
			assertEquals(targets[i].getName(), started(cover));
		}
		// Checked once after the loop, it shows the click sound played during the clicks, not that
		// every button played it.
		assertTrue(shadowOf(soundPool(cover)).wasResourcePlayed(R.raw.click));
	}

	@Test
	public void helpShowsBannerAndBackReturnsToCover() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertTrue(((LinearLayout) help.findViewById(R.id.adlayout)).getChildAt(0) instanceof AdView);

		// Back from help is expected to start CoverActivity explicitly.
		help.findViewById(R.id.help_back_button).performClick();

		assertEquals(CoverActivity.class.getName(), started(help));
	}

	@Test
	public void offerWallPointsBecomeCoinsAndAreSpent() throws Exception {
		CoverActivity cover = openCover();
		// The count is read before the click, so the check is an increase of one relative to it.
		int shown = f.a().getOfferWallShown();
		cover.findViewById(R.id.offer_button).performClick();
		assertTrue(shadowOf(soundPool(cover)).wasResourcePlayed(R.raw.click));
		assertEquals(shown + 1, f.a().getOfferWallShown());

		Preferences.setGameMoney(cover, 100);
		Preferences.setAchieveMoney(cover, 1000);
		// Worked example: 100 game coins plus 500 points gives 600, 1000 achievement money plus
		// 500 gives 1500, and the point balance then reads 0.
		f.a().earn(500);
		// The points are read when the cover is created again.
		openCover();

		assertEquals(600L, (long) Preferences.getGameMoney(cover));
		assertEquals(1500L, (long) Preferences.getAchieveMoney(cover));
		assertEquals(0, f.a().getBalance());
		// The toast reports the amount collected.
		assertEquals("Congratulations! Earned 500 coins!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noPointsAddNothingAndShowNoToast() {
		CoverActivity cover = openCover();
		Preferences.setGameMoney(cover, 100);

		openCover();

		// Without points game money stays at 100, achievement money keeps its default 0, and no
		// toast is shown.
		assertEquals(100L, (long) Preferences.getGameMoney(cover));
		assertEquals(0L, (long) Preferences.getAchieveMoney(cover));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
