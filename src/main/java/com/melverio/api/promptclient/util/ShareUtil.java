package com.melverio.api.promptclient.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melverio.api.promptclient.R;

import java.io.File;

public class ShareUtil {

	/**
	 * Shares the app's own text (share_content) with the image at file.
	 */
	public static void share(Activity activity, String file) {
		shareInternal(activity, activity.getString(R.string.share_content), file);
	}

	/**
	 * Shares a score: share_content_score_mode filled with the score and the mode's name.
	 */
	public static void share(Activity activity, String score, String modeDesc, String file) {
		// score and modeDesc fill the string's format in that order.
		shareInternal(activity, activity.getString(R.string.share_content_score_mode, score, modeDesc), file);
	}

	/**
	 * Opens the system share chooser with msg as text and, when path names a readable file, that
	 * image; otherwise the text goes alone.
	 */
	public static void shareInternal(Activity activity, String msg, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		// A null path or an unreadable file falls back to text alone, so a null from ShareFileUtil
		// is fine.
		if (path != null && new File(path).canRead()) {
			intent.setType("image/jpeg");
			// A file:// uri: the app targets SDK 23, where handing one to another app is allowed.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		} else {
			intent.setType("text/plain");
		}
		// A null title leaves the chooser's default heading.
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
