/*
 * Holds a name and a score set once in the constructor and returns them unchanged.
 */
package com.melverio.api.scoreclient.ui;

/**
 * One row of a high-score board.
 */
public class ScoreItem {

	private String _name;

	private long _score;

	public ScoreItem(String name, long score) {
		_name = name;
		_score = score;
	}

	public String getName() {
		return _name;
	}

	public long getScore() {
		return _score;
	}
}
