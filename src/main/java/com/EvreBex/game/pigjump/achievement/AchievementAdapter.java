/*
 * Feeds the achievement screen's list with twenty rows, whose titles and texts are built once in
 * buildItems. Their icons come from a twenty-character string of '0' and '1' kept in Preferences,
 * where character i is the state of row i. The constructor first awards the three shop
 * achievements, rows 17 to 19, when every pig, every background or both are owned, then rereads
 * the string so those awards show at once. getView fills recycled row views through ViewHolder
 * and, for row 3, swaps in live money progress.
 */
package com.EvreBex.game.pigjump.achievement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvreBex.game.pigjump.R;
import com.EvreBex.game.pigjump.data.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchievementAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	private Context context;
	/**
	 * Total money from Preferences, capped in the constructor at 100000000 so row 3 never reads
	 * past its own target.
	 */
	private long mMoneyTotal;
	private String achievements;

	public AchievementAdapter(Context mContext) {
		this.context = mContext;
		this.inflater = LayoutInflater.from(mContext);
		achievements = Preferences.getAchievements(context);
		checkAchievements();
		// Read again because checkAchievements may have just written new marks, which the value
		// read above does not contain.
		achievements = Preferences.getAchievements(context);
		mMoneyTotal = Preferences.getAchieveMoney(context);
		if (mMoneyTotal > 100000000)
			mMoneyTotal = 100000000;
		this.items = buildItems();
	}

	// check achievement according to items collected
	private void checkAchievements() {
		// Counts owned items in the first six characters of each shop string. Six pigs and six
		// backgrounds make the sum 12, so index 19 is awarded only when both sets are complete; a
		// mark already '1' is not written again.
		int pigCount = countUnlocked(Preferences.getPigIcon(context));
		int bkgCount = countUnlocked(Preferences.getBackgroundIcon(context));
		if (pigCount == 6 && achievements.charAt(17) == '0')
			Preferences.markAchievement(context, 17);
		if (bkgCount == 6 && achievements.charAt(18) == '0')
			Preferences.markAchievement(context, 18);
		if (pigCount + bkgCount == 12 && achievements.charAt(19) == '0')
			Preferences.markAchievement(context, 19);
	}

	/**
	 * Counts '1' characters among the first six, e.g. '110100' gives 3; a string shorter than six
	 * throws StringIndexOutOfBoundsException.
	 */
	private int countUnlocked(String icons) {
		int count = 0;
		for (int i = 0; i < 6; i++) {
			if (icons.charAt(i) == '1')
				count++;
		}
		return count;
	}

	/**
	 * Picks one of two drawable ids by the achievement character at the row index; any character
	 * other than '1' keeps the first.
	 */
	private int getIconResource(int index) {
		// 0:achievement not obtained; 1:achievement has been obtained
		int iconResource = 2130837711;
		if (achievements.charAt(index) == '1') {
			iconResource = 2130837504;
		}
		return iconResource;
	}

	/**
	 * Row order matters: list index i must match achievement character i, so inserting or
	 * reordering rows shifts which stored mark each row shows.
	 */
	private List buildItems() {

		long LOW_MONEY_BAR = 100000;
		long MIDDLE_MONEY_BAR = 1000000;
		long HIGH_MONEY_BAR = 10000000;
		long TOP_MONEY_BAR = 100000000;
		long LAYABOUT_LIMIT = 300;
		long NAUGHTY_PIG_LIMIT = 600;
		long CRAZY_PIG_LIMIT = 900;
		int COMBO_LOW_NUM = 50;
		int COMBO_MIDDLE_NUM = 100;
		int COMBO_HIGH_NUM = 150;
		int LOW_JUMP_BAR = 500;
		int MIDDLE_JUMP_BAR = 3000;
		int HIGH_JUMP_BAR = 5000;
		int ICE_MANY_LIMIT = 500;
		int GRASS_MANY_LIMIT = 500;
		int SCISSORS_MANY_LIMIT = 500;
		int MAGNETS_MANY_LIMIT = 500;

		List list = new ArrayList();

		Map map0 = new HashMap();

		map0.put("title", "I need momey");

		map0.put("info", "Gain " + LOW_MONEY_BAR + " money");

		list.add(map0);

		Map map1 = new HashMap();
		map1.put("title", "I love money");
		map1.put("info", "Gain " + MIDDLE_MONEY_BAR + " money");
		list.add(map1);

		Map map2 = new HashMap();
		map2.put("title", "I'm rich ");

		map2.put("info", "Gain " + HIGH_MONEY_BAR + " money");
		list.add(map2);

		Map map3 = new HashMap();
		map3.put("title", "Too much money ");

		// getView always replaces this text for row 3 with live progress, so the '0/' form here is
		// never shown.
		map3.put("info", "Gain " + "0/" + TOP_MONEY_BAR + " money");
		list.add(map3);

		Map map4 = new HashMap();
		map4.put("title", "Lazy pig");

		// Seconds become whole minutes by integer division: 300/60 gives 5, 600/60 gives 10,
		// 900/60 gives 15.
		map4.put("info", "Survival at least " + LAYABOUT_LIMIT / 60 + " minutes");
		list.add(map4);

		Map map5 = new HashMap();
		map5.put("title", "Naughty Pig");
		map5.put("info", "Survival at least " + NAUGHTY_PIG_LIMIT / 60 + " minutes");
		list.add(map5);

		Map map6 = new HashMap();
		map6.put("title", "Crazy Pig");

		map6.put("info", "Survival at least " + CRAZY_PIG_LIMIT / 60 + " minutes");
		list.add(map6);

		Map map7 = new HashMap();
		map7.put("title", "Ultra Combo");

		map7.put("info", "Hit " + COMBO_LOW_NUM + " moneys in a short time");
		list.add(map7);

		Map map8 = new HashMap();
		map8.put("title", "Ultra Combo Master");

		map8.put("info", "Hit " + COMBO_MIDDLE_NUM + " moneys in a short time");
		list.add(map8);

		Map map9 = new HashMap();
		map9.put("title", "Ultra Combo Champion");

		map9.put("info", "Hit " + COMBO_HIGH_NUM + " moneys in a short time");
		list.add(map9);

		Map map10 = new HashMap();
		map10.put("title", "I love jump ");
		map10.put("info", "Jump " + LOW_JUMP_BAR + " times in total");
		list.add(map10);

		Map map11 = new HashMap();
		map11.put("title", "Flying Pig");

		map11.put("info", "Jump " + MIDDLE_JUMP_BAR + " times in total");
		list.add(map11);

		Map map12 = new HashMap();
		map12.put("title", "Super Pig");
		map12.put("info", "Jump " + HIGH_JUMP_BAR + " times in total");
		list.add(map12);

		Map map13 = new HashMap();
		map13.put("title", "The Frozen Throne");

		map13.put("info", "Hit " + ICE_MANY_LIMIT + " ice in total");
		list.add(map13);

		Map map14 = new HashMap();
		map14.put("title", "Gardener");

		map14.put("info", "Hit " + GRASS_MANY_LIMIT + " grass in total");
		list.add(map14);

		Map map15 = new HashMap();
		map15.put("title", "Scissorhands");

		map15.put("info", "Hit " + SCISSORS_MANY_LIMIT + " scissors in total");
		list.add(map15);

		Map map16 = new HashMap();
		map16.put("title", "Magneto");

		map16.put("info", "Hit " + MAGNETS_MANY_LIMIT + " magnets in total");
		list.add(map16);

		Map map17 = new HashMap();
		map17.put("title", "Role Controller ");

		map17.put("info", "Buy all pig");
		list.add(map17);

		Map map18 = new HashMap();
		map18.put("title", "Adventurer");

		map18.put("info", "Buy all map");
		list.add(map18);

		Map map19 = new HashMap();
		map19.put("title", "Collector");

		map19.put("info", "Buy all items");
		list.add(map19);

		return list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * No item objects are exposed; getView reads the maps in items directly.
	 */
	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * Inflates a row only when no recycled view is given, and attaches a ViewHolder as its tag so
	 * later calls skip the findViewById lookups.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.achievement_list, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.achievement_icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.info = (TextView) convertView
					.findViewById(R.id.achievement_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon.setBackgroundResource(getIconResource(position));
		holder.title.setText((String) ((Map) items.get(position)).get("title"));
		// Row 3 shows the current total against the top target, e.g. 2500000 stored money reads
		// 'Gain 2500000/100000000 money'.
		if (position == 3) {
			holder.info.setText("Gain " + mMoneyTotal + "/100000000 money");
		} else {
			holder.info.setText((String) ((Map) items.get(position)).get("info"));
		}
		return convertView;
	}
}
