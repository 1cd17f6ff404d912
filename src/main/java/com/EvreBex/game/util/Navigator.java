package com.EvreBex.game.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Utility methods for navigating between activities.
 */
public class Navigator {

	public static void bindNavigateButton(Activity activity, int id, Class target) {
		activity.findViewById(id).setOnClickListener(
				new NavigateClickListener(activity, target));
	}
	
	/**
	 * The target is started before this activity finishes.
	 */
	public static void navigateAndFinish(Activity fromActivity, Class target) {
		navigateTo(fromActivity, target);
		fromActivity.finish();
	}

	/**
	 * Starts the target activity.
	 * 
	 * @param fromContext
	 *            controlling context.
	 * @param target activity
	 */
	public static void navigateTo(Context fromContext, Class target) {
		fromContext.startActivity(new Intent(fromContext, target));
	}

	/**
	 * Starts the intent. One that no app on the device handles, such as a market link without a
	 * store app, does nothing.
	 */
	public static void startIfHandled(Context fromContext, Intent intent) {
		try {
			fromContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Nothing handles it, so the tap does nothing.
		}
	}

}
