/*
 * Applies one typeface, loaded from assets, to paints and to every TextView under a view tree;
 * loadTypeface must run first or null is passed to setTypeface.
 */
package com.EvreBex.game.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontHelper {

	public static void applyToActivity(Activity activity) {
		applyToView(activity.getWindow().getDecorView());
	}

	private static Typeface typeface;

	public static void loadTypeface(Context context, String file) {
		// Only the first file loaded is kept; later calls with another file change nothing.
		if(typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), file);
		}
	}
	
	public static void applyToPaint(Paint paint) {
		paint.setTypeface(typeface);
	}

	public static void applyToView(View view) {
		// Recursion walks groups; TextView subclasses such as Button also match.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				applyToView(group.getChildAt(i));
			}
		} else if (view instanceof TextView) {
			applyToTextView((TextView) view);
		}
	}

	public static void applyToTextView(TextView view) {
		view.setTypeface(typeface);
	}

}
