package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import com.melverio.api.promptclient.R;

/**
 * Builds the more-games dialog; everything shown in it comes from showMoreGames.
 */
public class MoreHelper {

	/**
	 * The store's listing of the maker's games.
	 */
	private static final String MORE_GAMES_URI = "market://search?q=pub:melverio";

	/**
	 * Opens the more-games dialog: the banner row from ad, and get_more, which opens the store's
	 * listing.
	 */
	public static void showMoreGames(final Activity activity, AdInMore ad) {
		LinearLayout lay = new LinearLayout(activity);
		// ad decides what lay holds; the test expects an AdView as its first child.
		ad.showAdInMore(activity, lay);

		new AlertDialog.Builder(activity)
				.setTitle(R.string.more_games)
				.setView(lay)
				.setPositiveButton(R.string.get_more, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_GAMES_URI)));
						} catch (ActivityNotFoundException e) {
						}
					}
				})
				.show();
	}
}
