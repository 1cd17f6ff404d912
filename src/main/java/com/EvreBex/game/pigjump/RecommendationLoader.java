/*
 * Runs on a background thread: it downloads a text record chosen by the owner's random index,
 * splits it into the static recommendation fields, and fetches the icon image. Any failed step
 * sets showRecommendation to false, but the later steps still run and are caught the same way.
 */
package com.EvreBex.game.pigjump;

import android.graphics.drawable.Drawable;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

class RecommendationLoader extends Thread {
	final Recommendation owner;

	RecommendationLoader(final Recommendation owner) {
		this.owner = owner;
	}


	@Override
	public void run() {

		int current;
		try {
			URL url = new URL("http://games.example/Recommendation/"
					+ owner.randomIndex + ".txt");
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			ByteArrayBuffer baf = new ByteArrayBuffer(80);
			// Reads one byte at a time until end of stream; the buffer grows past its initial
			// capacity of 80 as needed.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			bis.close();
			owner.content = EncodingUtils.getString(baf.toByteArray(), "UTF-8");

		} catch (Exception e) {
			Recommendation.showRecommendation = false;
		}

		// get parsed content
		try {
			// If the download failed, content is null and trim throws, which the catch below turns
			// into a hidden recommendation.
			owner.content = owner.content.trim();
			// Fields are '+'-separated in the order title, package, icon URL, page URL, text,
			// extra. For example 'A+b+c+d+e+f' gives six parts, while fewer than six throw after
			// the earlier fields are already assigned.
			String[] tmpSplit = owner.content.split("\\+");

			Recommendation.recommendTitle = tmpSplit[0];
			Recommendation.recommendPackage = tmpSplit[1];
			Recommendation.recommendIconUrl = tmpSplit[2];
			Recommendation.recommendUrl = tmpSplit[3];
			Recommendation.recommendText = tmpSplit[4];
			Recommendation.recommendExtra = tmpSplit[5];

		} catch (Exception e) {
			Recommendation.showRecommendation = false;
		}
		// Hides the recommendation when it points back at this game's own package.
		if (owner.ownPackage.equals(Recommendation.recommendPackage)) {
			Recommendation.showRecommendation = false;
		}

		try {
			 InputStream is;

			URL url2 = new URL(Recommendation.recommendIconUrl);
			is = (InputStream) url2.getContent();
			Recommendation.icon = Drawable.createFromStream(is, "src name");
			is.close();
		} catch (Exception e) {
			Recommendation.showRecommendation = false;
		}
		System.err.println("ISVIEW= " + Recommendation.showRecommendation);
	}
}
