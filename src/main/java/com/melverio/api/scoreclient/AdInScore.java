package com.melverio.api.scoreclient;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Fills the banner row of the high-score screen.
 */
public interface AdInScore {

	/**
	 * lay is the screen's ad_layout; called once, from onCreate.
	 */
	void showAdInScore(Activity activity, LinearLayout lay);
}
