/*
 * Checks the achievement list rows against values stored in Preferences: rows opens a new
 * AchievementActivity and builds the requested rows from its adapter, while text and icon read a
 * row's text fields and achieved icon. Flags, money and owned pigs and backgrounds are stored
 * before the list is opened.
 */
package com.EvreBex.game.pigjump.achievement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.EvreBex.game.pigjump.AppTestBase;
import com.EvreBex.game.pigjump.R;
import com.EvreBex.game.pigjump.data.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AchievementActivityTest extends AppTestBase {
	/**
	 * The Robolectric application, so Preferences writes land where the activity reads them.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** Opens the list and returns its rows at the positions. */
	private static View[] rows(int... positions) {
		ListView list = Robolectric.buildActivity(AchievementActivity.class).setup().get().getListView();
		ListAdapter adapter = list.getAdapter();
		// 20 rows, matching the 20 characters of the stored flag string.
		assertEquals(20, adapter.getCount());
		View[] rows = new View[positions.length];
		for (int i = 0; i < positions.length; i++) {
			// Each row is built with no view to reuse, so it reflects the stored state when built.
			rows[i] = adapter.getView(positions[i], null, list);
		}
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int icon(View row) {
		return shadowOf(row.findViewById(R.id.achievement_icon).getBackground()).getCreatedFromResId();
	}

	@Test
	public void listShowsStoredFlagsAndMoney() {
		// Flag 0 is marked, so row 0 shows the achieved icon; row 3 is not and shows money
		// progress.
		Preferences.markAchievement(app, 0);
		Preferences.setAchieveMoney(app, 12345);
		View[] rows = rows(0, 3, 10);

		assertEquals("I need momey", text(rows[0], R.id.title));
		assertEquals("Gain 100000 money", text(rows[0], R.id.achievement_info));
		assertEquals(R.drawable.achieved, icon(rows[0]));
		// Progress shows the stored money against the target: 12345/100000000.
		assertEquals("Gain 12345/100000000 money", text(rows[1], R.id.achievement_info));
		assertEquals(R.drawable.unachieved, icon(rows[1]));
		assertEquals("Jump 500 times in total", text(rows[2], R.id.achievement_info));
	}

	@Test
	public void moneyShownIsCappedAtTheTarget() {
		Preferences.setAchieveMoney(app, 250000000L);
		// 250000000 is shown as 100000000/100000000, capped at the target.
		assertEquals("Gain 100000000/100000000 money", text(rows(3)[0], R.id.achievement_info));
	}

	@Test
	public void owningAllPigsOrBackgroundsMarksTheCollectionAchievements() {
		// Six pig icons owned, indexes 0 to 5, and flag 17 is set once the list is built.
		for (int i = 0; i < 6; i++) {
			Preferences.markPigIconOwned(app, i);
		}
		assertEquals(R.drawable.achieved, icon(rows(17)[0]));
		assertEquals("00000000000000000100", Preferences.getAchievements(app));

		for (int i = 0; i < 6; i++) {
			Preferences.markBackgroundOwned(app, i);
		}
		// With all six backgrounds owned too, rows 18 and 19 are both achieved, and flags 17 to 19
		// are stored.
		View[] collections = rows(18, 19);
		assertEquals(R.drawable.achieved, icon(collections[0]));
		assertEquals(R.drawable.achieved, icon(collections[1]));
		assertEquals("00000000000000000111", Preferences.getAchievements(app));
	}
}
