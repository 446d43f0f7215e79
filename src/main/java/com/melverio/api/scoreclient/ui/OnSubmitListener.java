package com.melverio.api.scoreclient.ui;

/**
 * Implementers must treat a null userName as keeping the stored name.
 */
public interface OnSubmitListener {

	/**
	 * userName is the name typed into the name dialog, or null when the existing name is kept.
	 */
	void OnSubmit(String userName);
}
