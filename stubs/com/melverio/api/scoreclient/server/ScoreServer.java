// Stand-in for the maker's score server (a game's server, not rebuilt here): it keeps the
// submitted entries in memory while the app runs, with no network, and answers a mode's day's
// best and all-time best from them.
package com.melverio.api.scoreclient.server;

import com.melverio.api.scoreclient.ui.ScoreItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScoreServer {

	private static class Entry {
		int _mode;
		String _name;
		long _score;
		long _time;
	}

	private static final List<Entry> ENTRIES = new ArrayList<Entry>();

	public static void submit(int mode, String name, long score, long time) {
		Entry entry = new Entry();
		entry._mode = mode;
		entry._name = name;
		entry._score = score;
		entry._time = time;
		ENTRIES.add(entry);
	}

	/**
	 * The mode's entries submitted since midnight by the device clock, highest first.
	 */
	public static List<ScoreItem> getDaily(int mode) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return query(mode, today.getTimeInMillis());
	}

	/**
	 * All the mode's entries, highest first.
	 */
	public static List<ScoreItem> getHistory(int mode) {
		return query(mode, Long.MIN_VALUE);
	}

	private static List<ScoreItem> query(int mode, long since) {
		List<Entry> found = new ArrayList<Entry>();
		for (Entry entry : ENTRIES) {
			if (entry._mode == mode && entry._time >= since) {
				found.add(entry);
			}
		}
		Collections.sort(found, new Comparator<Entry>() {
			@Override
			public int compare(Entry a, Entry b) {
				return Long.compare(b._score, a._score);
			}
		});
		List<ScoreItem> items = new ArrayList<ScoreItem>();
		for (Entry entry : found) {
			items.add(new ScoreItem(entry._name, entry._score));
		}
		return items;
	}
}
