/*
 * Caches the icon, title and info views of one achievement row; AchievementAdapter.getView sets
 * them and stores the holder as the row's tag for reuse.
 */
package com.EvreBex.game.pigjump.achievement;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	final  AchievementAdapter adapter;
	public TextView title;
	public TextView info;
	public ImageView icon;
	public ViewHolder(final AchievementAdapter adapter){
		this.adapter = adapter;
		
	}
}
