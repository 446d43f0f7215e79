/*
 * The activity reads the mode and an optional submit request from its intent, wires every mode
 * button and board tab to one click handler, and then redraws through showBoard. _mode and _board
 * are the shared state: onCreate sets them once, onClick changes one of them, and showBoard reads
 * both to mark the chosen button and tab and to swap in a new adapter. The manager comes from
 * ScoreClientManagerSingleton, and its theme is read in onCreate and in every row, so it must be
 * initialised and given modes and a theme before this screen opens.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.api.scoreclient.R;
import com.melverio.api.scoreclient.server.ScoreServer;

import java.util.List;

/**
 * High scores of each mode on three boards: local (this device's best list), daily and history
 * (the score server's boards). With the "submit" extra the current name and the "score" extra are
 * first submitted to the server and the daily board opens.
 */
public class HighScoresActivity extends Activity implements View.OnClickListener {

	/**
	 * The position in this array is the mode number: button i selects mode i and is labelled with
	 * modes[i].
	 */
	private static final int[] MODE_BTNS = new int[] { R.id.mode_A_btn, R.id.mode_B_btn };

	/**
	 * The tab view ids are also the values of _board, so no separate board constant is needed.
	 */
	private static final int[] BOARD_TABS = new int[] { R.id.local_highscores, R.id.daily_highscores,
			R.id.history_highscores };

	private ScoreClientManager _manager;

	/**
	 * Indexes both MODE_BTNS and the manager's modes; it starts from the "mode" extra, or 0 when
	 * the extra is missing.
	 */
	private int _mode;

	/**
	 * Always one of the BOARD_TABS ids.
	 */
	private int _board = R.id.local_highscores;

	private ListView _list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.highscores);

		_manager = ScoreClientManagerSingleton.get();
		_mode = getIntent().getIntExtra("mode", 0);

		if (getIntent().getBooleanExtra("submit", false)) {
			// The double extra is cut to a long, so 1200.0 becomes 1200 and 99.9 would become 99.
			// The submit runs before showBoard, so the daily board is read after it.
			long score = (long) getIntent().getDoubleExtra("score", 0);
			ScoreServer.submit(_mode, _manager.getUserName(), score, System.currentTimeMillis());
			_board = R.id.daily_highscores;
		}

		int titleColor = _manager.getTheme().getTitleColor();
		String[] modes = _manager.getModes();
		// The manager's modes need at least as many entries as there are buttons, because modes[i]
		// is read for each one.
		for (int i = 0; i < MODE_BTNS.length; i++) {
			TextView btn = (TextView) findViewById(MODE_BTNS[i]);
			btn.setText(modes[i]);
			btn.setTextColor(titleColor);
			btn.setOnClickListener(this);
		}
		for (int tab : BOARD_TABS) {
			TextView tabView = (TextView) findViewById(tab);
			tabView.setTextColor(titleColor);
			tabView.setOnClickListener(this);
		}

		TextView tip = (TextView) findViewById(R.id.no_score_tip);
		tip.setTextColor(_manager.getTheme().getTextColor());
		_list = (ListView) findViewById(R.id.highscores_list);
		// The list shows the tip whenever its adapter is empty, such as a mode with no local
		// scores.
		_list.setEmptyView(tip);

		HighScoresHelper.AD.showAdInScore(this, (LinearLayout) findViewById(R.id.ad_layout));

		showBoard();
	}

	@Override
	public void onClick(View v) {
		// Mode buttons and tabs share this handler: a click changes only the field whose array
		// holds its id, and the board is redrawn in either case.
		for (int i = 0; i < MODE_BTNS.length; i++) {
			if (v.getId() == MODE_BTNS[i]) {
				_mode = i;
			}
		}
		for (int tab : BOARD_TABS) {
			if (v.getId() == tab) {
				_board = tab;
			}
		}
		showBoard();
	}

	/**
	 * The board is loaded again on every call, so each click on a tab or mode reads the server
	 * boards afresh.
	 */
	private void showBoard() {
		for (int i = 0; i < MODE_BTNS.length; i++) {
			markSelected(findViewById(MODE_BTNS[i]), i == _mode);
		}
		for (int tab : BOARD_TABS) {
			markSelected(findViewById(tab), tab == _board);
		}

		List<ScoreItem> scores;
		if (_board == R.id.daily_highscores) {
			scores = ScoreServer.getDaily(_mode);
		} else if (_board == R.id.history_highscores) {
			scores = ScoreServer.getHistory(_mode);
		} else {
			scores = _manager.getLocalScores(_mode);
		}
		_list.setAdapter(new ScoreAdapter(scores));
	}

	private void markSelected(View v, boolean selected) {
		v.setSelected(selected);
		// 0x33FFFFFF is white with alpha 0x33, a faint highlight behind the chosen button or tab.
		v.setBackgroundColor(selected ? 0x33FFFFFF : Color.TRANSPARENT);
	}

	/**
	 * Rows reuse the convertView the list passes in and inflate list_item_score only when there is
	 * none.
	 */
	private class ScoreAdapter extends ArrayAdapter<ScoreItem> {

		ScoreAdapter(List<ScoreItem> scores) {
			super(HighScoresActivity.this, R.layout.list_item_score, scores);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.list_item_score, parent, false);
			}
			ScoreItem item = getItem(position);
			int textColor = _manager.getTheme().getTextColor();
			// The rank is the position plus one, so it is only correct when the list arrives
			// highest score first.
			setRowText(row, R.id.score_rank, String.valueOf(position + 1), textColor);
			setRowText(row, R.id.player_name, item.getName(), textColor);
			setRowText(row, R.id.score_info, String.valueOf(item.getScore()), textColor);
			return row;
		}

		private void setRowText(View row, int id, String text, int color) {
			TextView view = (TextView) row.findViewById(id);
			view.setText(text);
			view.setTextColor(color);
		}
	}
}
