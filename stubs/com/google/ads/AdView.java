package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad library's banner view (not the real library): an empty view that
 * takes its place in the layout. Loading a request shows no ad.
 */
public class AdView extends View {

	public AdView(Activity activity, g size, String adUnitId) {
		super(activity);
	}

	/** Loads an ad for the request; the stand-in has no ad service, so nothing is shown. */
	public void a(d request) {
	}
}
