/*
 * Adds an ad view to the activity's adlayout container, tags the request with keywords, and loads
 * it; the current layout must contain that container id.
 */
package com.EvreBex.game.pigjump;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.AdView;

public class AdBanner {

	com.google.ads.d adrequest = new com.google.ads.d();

	
	public void showBanner(Activity activity) {
		AdView adview = new AdView(activity, com.google.ads.g.b,"YOUR_AD_UNIT_ID");
	

		LinearLayout adlayout = (LinearLayout) activity
				.findViewById(R.id.adlayout);
		adlayout.addView(adview);
		adrequest.a("Android game kid money pig jump");
		adview.a(adrequest);
	}

}
