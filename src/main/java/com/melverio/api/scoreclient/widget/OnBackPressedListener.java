package com.melverio.api.scoreclient.widget;

/**
 * Told when Back closes the name dialog.
 */
public interface OnBackPressedListener {

	/**
	 * Runs after the dialog has already been cancelled.
	 */
	void onBackPressed();
}
