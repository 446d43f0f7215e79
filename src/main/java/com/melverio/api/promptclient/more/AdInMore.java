package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Puts the app's banner into the more-games dialog.
 */
public interface AdInMore {

	/**
	 * Adds the banner to lay, which then becomes the dialog's whole content view.
	 */
	void showAdInMore(Activity activity, LinearLayout lay);
}
