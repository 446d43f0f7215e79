package com.melverio.api.promptclient.util;

import com.melverio.api.promptclient.R;

/**
 * The kind of message to share; each names the string it is written with.
 */
public enum ShareMsgType {
	/**
	 * share_content_score_mode: the score, then the mode's name.
	 */
	ScoreMode(R.string.share_content_score_mode);

	/**
	 * A string resource id whose format takes the score first, then the mode's name.
	 */
	private final int _resId;

	private ShareMsgType(int resId) {
		_resId = resId;
	}

	public int getResId() {
		return _resId;
	}
}
