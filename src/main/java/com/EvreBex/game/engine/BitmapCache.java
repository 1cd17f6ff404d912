package com.EvreBex.game.engine;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Simple cache for bitmaps decoded from resources.
 */
public class BitmapCache {
	/**
	 * Keyed by resource id and never cleared, so every bitmap stays in memory for the life of the
	 * process.
	 */
	private static HashMap cache = new HashMap();

	/**
	 * Loads a resource and caches it if it hasn't been loaded before.
	 */
	public static Bitmap loadBitmap(Resources res, int resId) {
		Bitmap result = (Bitmap) cache.get(resId);
		if (result == null) {
			result = BitmapFactory.decodeResource(res, resId);
			cache.put(resId, result);
		}
		return result;
	}

	/**
	 * Returns the bitmap of an animation frame, loading it when it is not yet
	 * set. The frame index wraps around when looping and is clamped to the
	 * last frame otherwise.
	 */
	public static Bitmap getFrameBitmap(Resources res, Bitmap[] bitmaps, int[] resIds, int frame,
			boolean loop) {
		if (loop) {
			// For example, frame 7 with 5 frames selects frame 2.
			frame %= bitmaps.length;
		} else if (frame >= bitmaps.length) {
			frame = bitmaps.length - 1;
		}
		// The frame is loaded only once, then stored in the caller's array.
		Bitmap result = bitmaps[frame];
		if (result == null) {
			result = loadBitmap(res, resIds[frame]);
			bitmaps[frame] = result;
		}
		return result;
	}

}
