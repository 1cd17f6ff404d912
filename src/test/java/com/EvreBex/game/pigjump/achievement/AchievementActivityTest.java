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
	private final Context app = RuntimeEnvironment.getApplication();

	private static View row(int position) {
		ListView list = Robolectric.buildActivity(AchievementActivity.class).setup().get().getListView();
		ListAdapter adapter = list.getAdapter();
		assertEquals(20, adapter.getCount());
		return adapter.getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int icon(View row) {
		return shadowOf(row.findViewById(R.id.achievement_icon).getBackground()).getCreatedFromResId();
	}

	@Test
	public void listShowsStoredFlagsAndMoney() {
		Preferences.markAchievement(app, 0);
		Preferences.setAchieveMoney(app, 12345);
		ListView list = Robolectric.buildActivity(AchievementActivity.class).setup().get().getListView();
		ListAdapter adapter = list.getAdapter();
		assertEquals(20, adapter.getCount());

		View first = adapter.getView(0, null, list);
		assertEquals("I need momey", text(first, R.id.title));
		assertEquals("Gain 100000 money", text(first, R.id.achievement_info));
		assertEquals(2130837504, icon(first));
		View money = adapter.getView(3, null, list);
		assertEquals("Gain 12345/100000000 money", text(money, R.id.achievement_info));
		assertEquals(2130837711, icon(money));
		assertEquals("Jump 500 times in total", text(adapter.getView(10, null, list), R.id.achievement_info));
	}

	@Test
	public void moneyShownIsCappedAtTheTarget() {
		Preferences.setAchieveMoney(app, 250000000L);
		assertEquals("Gain 100000000/100000000 money", text(row(3), R.id.achievement_info));
	}

	@Test
	public void owningAllPigsOrBackgroundsMarksTheCollectionAchievements() {
		for (int i = 0; i < 6; i++) {
			Preferences.markPigIconOwned(app, i);
		}
		row(0);
		assertEquals("00000000000000000100", Preferences.getAchievements(app));

		for (int i = 0; i < 6; i++) {
			Preferences.markBackgroundOwned(app, i);
		}
		row(0);
		assertEquals("00000000000000000111", Preferences.getAchievements(app));
	}
}
