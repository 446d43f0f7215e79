package com.melverio.api.promptclient.prompt;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rate prompt's answers, in their own preferences file. With no answer the prompt is due;
 * after a positive one it never shows again; after a negative one it waits POSTPONE_LAUNCHES
 * launches.
 */
public class RatePrefs {

	private static final String PREFS_NAME = "rate_prompt";
	private static final String RATED = "rated";
	private static final String LAUNCHES_TO_WAIT = "launches_to_wait";

	/**
	 * E.g. after a negative answer the wait goes 3, 2, 1, 0 over three launches, and the prompt is
	 * due after the third.
	 */
	private static final int POSTPONE_LAUNCHES = 3;

	/**
	 * A positive answer sets RATED for good; a negative one resets the wait to POSTPONE_LAUNCHES
	 * even mid-wait. commit writes before returning, so isDue sees it at once.
	 */
	public static void onRateDialogBtnClicked(Context context, boolean positive) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		if (positive) {
			editor.putBoolean(RATED, true);
		} else {
			editor.putInt(LAUNCHES_TO_WAIT, POSTPONE_LAUNCHES);
		}
		editor.commit();
	}

	/**
	 * Counts one launch of the app off a postponement.
	 */
	public static void onLaunch(Context context) {
		SharedPreferences prefs = getPrefs(context);
		int launchesToWait = prefs.getInt(LAUNCHES_TO_WAIT, 0);
		// The count stops at zero, so extra launches leave the prompt due.
		if (launchesToWait > 0) {
			prefs.edit().putInt(LAUNCHES_TO_WAIT, launchesToWait - 1).commit();
		}
	}

	public static boolean isDue(Context context) {
		SharedPreferences prefs = getPrefs(context);
		// With no answer both keys are absent and read as false and 0, so the prompt is due.
		return !prefs.getBoolean(RATED, false) && prefs.getInt(LAUNCHES_TO_WAIT, 0) == 0;
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
