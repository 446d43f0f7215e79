package com.melverio.api.scoreclient.ui;

import android.content.Context;

public class ScoreClientManagerSingleton {

	/**
	 * Null until init runs, so get() before that returns null.
	 */
	private static ScoreClientManager _manager;

	/**
	 * Called from Application.onCreate; every call makes a new manager over the given context.
	 */
	public static ScoreClientManager init(Context context) {
		_manager = new ScoreClientManager(context);
		return _manager;
	}

	public static ScoreClientManager get() {
		return _manager;
	}
}
