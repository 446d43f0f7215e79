/*
 * Places banner ads into layouts and loads ads into a banner already present in an activity. Both
 * interface methods go through showAdInLayout, which builds a banner, centres it in the given
 * LinearLayout and then loads it. The static loadAd(Activity) looks the banner up instead. Every
 * request goes through the private loadAd, which sends the shared keyword set with testing turned
 * off.
 */
package com.melverio.game.jewels;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.melverio.api.promptclient.more.AdInMore;
import com.melverio.api.scoreclient.AdInScore;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class AdController implements AdInMore, AdInScore {

	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	/**
	 * Static and mutable, so every ad request shares the same set.
	 */
	public static final Set<String> KEYWORDS = new HashSet<String>();
	static {
		KEYWORDS.add("entertainment");
		KEYWORDS.add("fun");
	}

	public static final AdController INSTANCE = new AdController();

	private static final long serialVersionUID = 1L;

	@Override
	public void showAdInMore(Activity activity, LinearLayout lay) {
		showAdInLayout(activity,lay);
	}

	@Override
	public void showAdInScore(Activity activity, LinearLayout lay) {
		showAdInLayout(activity,lay);
	}

	private void showAdInLayout(Activity activity, LinearLayout linearLayout) {
		AdView adView = new AdView(activity, AdSize.BANNER, AD_UNIT_ID);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout.addView(adView, layoutParams);
		// Initiate a generic request to load it with an ad
		loadAd(adView);
	}
	
	/**
	 * The activity's layout must hold an AdView with id ad_area, since the view is found by that
	 * id and cast.
	 */
	public static void loadAd(Activity activity){
		AdView adView = (AdView) activity.findViewById(R.id.ad_area);
		loadAd(adView);
	}
	
	private static void loadAd(AdView adView){
		AdRequest request = new AdRequest();
		request.setTesting(false);
		request.setKeywords(KEYWORDS);
		adView.loadAd(request);		
	}
}
