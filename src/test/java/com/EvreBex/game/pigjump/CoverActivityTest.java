package com.EvreBex.game.pigjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CoverActivityTest extends AppTestBase {

	@Test
	public void coverStartsWithItsButtons() {
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();

		assertEquals("Play", ((Button) cover.findViewById(R.id.play_button)).getText().toString());
		assertTrue(cover.findViewById(R.id.achievement_button).hasOnClickListeners());
		assertTrue(cover.findViewById(R.id.shop_button).hasOnClickListeners());
		assertTrue(cover.findViewById(R.id.help_button).hasOnClickListeners());
		assertTrue(cover.findViewById(R.id.sound_tag).hasOnClickListeners());
		assertTrue(cover.findViewById(R.id.offer_button).hasOnClickListeners());
		assertNotNull(cover.findViewById(R.id.adlayout));
	}
}
