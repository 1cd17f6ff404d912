package com.analytics.agent;

import android.content.Context;

/**
 * Stand-in for an outside analytics agent (not the real library): it records nothing.
 */
public class UmengClickAgent {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
