package com.melverio.api.scoreclient.ui;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the modes, the theme, the player's name and, for each mode, the local best list. The name
 * and the lists live in SharedPreferences, so they outlast the app.
 */
public class ScoreClientManager {

	/**
	 * Returned while no name is stored; it is never written, so isLocalUserNameDefault stays true.
	 */
	private static final String DEFAULT_USER_NAME = "Player";

	private static final String PREFS_NAME = "scoreclient";
	private static final String USER_NAME = "user_name";
	private static final String LAST_ID = "last_id";
	/**
	 * Key prefix per mode: mode 1's list is stored under "scores_1".
	 */
	private static final String SCORES = "scores_";

	private SharedPreferences _prefs;

	private String[] _modes;

	/**
	 * Zero until set, and at zero addLocalScore rejects every score with -1.
	 */
	private int _localScoreListSize;

	private Theme _theme;

	public ScoreClientManager(Context context) {
		_prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void setModes(String[] modes) {
		_modes = modes;
	}

	public String[] getModes() {
		return _modes;
	}

	public void setLocalScoreListSize(int size) {
		_localScoreListSize = size;
	}

	public void setTheme(Theme theme) {
		_theme = theme;
	}

	public Theme getTheme() {
		return _theme;
	}

	/**
	 * True until the player has named themselves; a chosen name equal to the default still counts
	 * as chosen.
	 */
	public boolean isLocalUserNameDefault() {
		return !_prefs.contains(USER_NAME);
	}

	public String getUserName() {
		return _prefs.getString(USER_NAME, DEFAULT_USER_NAME);
	}

	public void setUserName(String userName) {
		_prefs.edit().putString(USER_NAME, userName).commit();
	}

	/**
	 * Each entry is {id, name, score}, highest score first; an equal score goes below the ones
	 * already there.
	 */
	private List<JSONObject> loadScores(int mode) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		try {
			// A missing list reads as empty; a stored string that is not valid JSON ends in a
			// RuntimeException.
			JSONArray array = new JSONArray(_prefs.getString(SCORES + mode, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getJSONObject(i));
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	private void saveScores(int mode, List<JSONObject> list) {
		_prefs.edit().putString(SCORES + mode, new JSONArray(list).toString()).commit();
	}

	public List<ScoreItem> getLocalScores(int mode) {
		List<ScoreItem> items = new ArrayList<ScoreItem>();
		for (JSONObject entry : loadScores(mode)) {
			// Missing fields read as "" and 0; the entry's id is not passed on.
			items.add(new ScoreItem(entry.optString("name"), entry.optLong("score")));
		}
		return items;
	}

	/**
	 * Returns the id of the new entry, or -1 when the score is too low for the list.
	 */
	public long addLocalScore(int mode, String name, long score) {
		List<JSONObject> list = loadScores(mode);
		int index = 0;
		// >= puts a new score after every equal one, e.g. adding 200 to 300, 200, 200 gives index
		// 3.
		while (index < list.size() && list.get(index).optLong("score") >= score) {
			index++;
		}
		// E.g. size 15 with 15 entries all at least score: index 15, rejected before any id is
		// used.
		if (index >= _localScoreListSize) {
			return -1;
		}
		// One counter for all modes; each accepted score gets the next id, starting at 1.
		long id = _prefs.getLong(LAST_ID, 0) + 1;
		_prefs.edit().putLong(LAST_ID, id).commit();

		JSONObject entry = new JSONObject();
		try {
			entry.put("id", id);
			entry.put("name", name);
			entry.put("score", score);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		list.add(index, entry);
		// Drops the lowest entries once the list is over its size.
		while (list.size() > _localScoreListSize) {
			list.remove(list.size() - 1);
		}
		saveScores(mode, list);
		return id;
	}

	/**
	 * Renames the entry with that id; nothing happens when it has left the list.
	 */
	public void renameLocalScore(int mode, long id, String name) {
		List<JSONObject> list = loadScores(mode);
		for (JSONObject entry : list) {
			// Ids are unique, so at most one entry matches; -1 from a rejected score matches none.
			if (entry.optLong("id") == id) {
				try {
					entry.put("name", name);
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				saveScores(mode, list);
				return;
			}
		}
	}
}
