package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.content.Intent;

import com.melverio.api.promptclient.util.ShareMsgType;

/**
 * Entry points for the rate prompt; its state lives only in RatePrefs.
 */
public class PromptUtil {

	/**
	 * Counts this launch of the app for the rate prompt; called once from the cover's onCreate.
	 */
	public static void fetch(Activity activity) {
		RatePrefs.onLaunch(activity);
	}

	/**
	 * Starts RateActivity with the message of type filled with score and modeDesc, and file to
	 * share; with onlyWhenDue, only when RatePrefs says the prompt is due.
	 */
	public static void show(Activity activity, boolean onlyWhenDue, ShareMsgType type, String score, String modeDesc, String file) {
		// With onlyWhenDue false the prompt starts whatever the earlier answers were.
		if (onlyWhenDue && !RatePrefs.isDue(activity)) {
			return;
		}
		Intent intent = new Intent(activity, RateActivity.class);
		// The text is formatted here, so RateActivity gets finished text, e.g. "1234" and the
		// mode's name filled into the string.
		intent.putExtra(RateActivity.SHARE_MSG, activity.getString(type.getResId(), score, modeDesc));
		intent.putExtra(RateActivity.SHARE_FILE, file);
		activity.startActivity(intent);
	}
}
