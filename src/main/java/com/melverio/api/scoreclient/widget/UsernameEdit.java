package com.melverio.api.scoreclient.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;

/**
 * The player's name field. It keeps the local entry of the last saveScore, so a later rename
 * reaches that entry too.
 */
public class UsernameEdit extends EditText {

	/**
	 * Static, so one hint serves every field; set it before showHint.
	 */
	private static String _inputHint;

	private int _mode;

	/**
	 * -1 before saveScore and when the score missed the local list; a rename then touches no
	 * entry.
	 */
	private long _scoreId = -1;

	public UsernameEdit(Context context) {
		super(context);
		// Makes the keyboard offer Done, which onEditorAction turns into a rename.
		setImeOptions(EditorInfo.IME_ACTION_DONE);
	}

	public static void setInputHint(String hint) {
		_inputHint = hint;
	}

	/**
	 * While the name is still the default the field stays empty and shows the hint; otherwise it
	 * shows the name.
	 */
	public void showHint(boolean show) {
		ScoreClientManager manager = ScoreClientManagerSingleton.get();
		if (show && manager.isLocalUserNameDefault()) {
			setText("");
			setHint(_inputHint);
		} else {
			setText(manager.getUserName());
		}
	}

	/**
	 * Saves under the current name; a later changeUserName renames only this entry, in this mode.
	 */
	public void saveScore(int score, int mode) {
		ScoreClientManager manager = ScoreClientManagerSingleton.get();
		_mode = mode;
		_scoreId = manager.addLocalScore(mode, manager.getUserName(), score);
	}

	/**
	 * An empty name is refused; any other becomes the player's name and the kept entry's name.
	 */
	public boolean changeUserName(String userName) {
		// Leaving the field empty therefore keeps the default name, and isLocalUserNameDefault
		// stays true.
		if (userName.length() == 0) {
			return false;
		}
		ScoreClientManager manager = ScoreClientManagerSingleton.get();
		manager.setUserName(userName);
		manager.renameLocalScore(_mode, _scoreId, userName);
		setText(userName);
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Losing focus saves the typed text the same way Done does.
		if (!focused) {
			changeUserName(getText().toString());
		}
	}

	@Override
	public void onEditorAction(int actionCode) {
		if (actionCode == EditorInfo.IME_ACTION_DONE) {
			changeUserName(getText().toString());
		}
		super.onEditorAction(actionCode);
	}
}
