/*
 * Picks a random recommendation index and, one time in three, starts a background loader that
 * fills the shared static fields. Otherwise, or if the start fails, it hides the recommendation.
 */
package com.EvreBex.game.pigjump;

import android.graphics.drawable.Drawable;

import java.util.Random;

public class Recommendation {

	public String ownPackage = "com.EvreBex.game.pigjump";
	public static boolean showRecommendation = true;
	// recommend data(from server)
	public static String recommendText, recommendTitle, recommendIconUrl,
			recommendUrl, recommendPackage, recommendExtra;
	public static Drawable icon;
	private Random random = new Random();
	public String content;
	int randomIndex;
	Thread loader = new RecommendationLoader(this);

	public synchronized void loadRecommendation() {
		// 0-20
		randomIndex = random.nextInt(21);

		// load only one time in three
		if (random.nextInt(3) == 0) {
			try {
				// A Thread can be started only once, so calling this method again on the same
				// instance throws here and hides the recommendation.
				loader.start();
			} catch (Exception e) {
				Recommendation.showRecommendation = false;
			}
		} else {
			Recommendation.showRecommendation = false;
		}
	}

};
