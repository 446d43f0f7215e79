/*
 * Stand-in for the banner view of the old AdMob SDK (com.google.ads), which no registry serves. It
 * takes the banner's place on screen and loadAd loads nothing: no network, no ads.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	private AdSize _adSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		_adSize = adSize;
	}

	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (_adSize._width * density), (int) (_adSize._height * density));
	}
}
