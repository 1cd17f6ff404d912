package com.a.a;

import android.content.Context;

/**
 * Stand-in for an outside analytics library (not the real library): it records nothing.
 */
public class a {

	/** Session pause. */
	public static void a(Context context) {
	}

	/** Session resume. */
	public static void b(Context context) {
	}

	/** Session setting with a time in milliseconds. */
	public static void a(Context context, long time) {
	}

	/** Named event. */
	public static void a(Context context, String event) {
	}
}
