package com.melverio.api.scoreclient.ui;

/**
 * Colours of the high-score screen: titles (mode buttons and tabs) and texts (score rows).
 */
public class Theme {

	/**
	 * Packed ARGB ints, as android.graphics.Color makes them.
	 */
	private int _titleColor;

	private int _textColor;

	public Theme(int titleColor, int textColor) {
		_titleColor = titleColor;
		_textColor = textColor;
	}

	public int getTitleColor() {
		return _titleColor;
	}

	public int getTextColor() {
		return _textColor;
	}
}
