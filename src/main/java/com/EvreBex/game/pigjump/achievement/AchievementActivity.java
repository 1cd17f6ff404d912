/*
 * Shows the achievement list by installing an AchievementAdapter, which reads progress from
 * Preferences when it is built in onCreate. It also reports pause and resume to the analytics
 * agent.
 */
package com.EvreBex.game.pigjump.achievement;

import android.app.ListActivity;
import android.os.Bundle;

import com.analytics.agent.UmengClickAgent;

public class AchievementActivity extends ListActivity {
	private AchievementAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAdapter = new AchievementAdapter(this);
		setListAdapter(mAdapter);
	}

	@Override
	public void onPause() {
		super.onPause();
		UmengClickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		UmengClickAgent.onResume(this);
	}
}
