/*
 * Opens the high-score screen either to view scores or to submit one. A submit asks the activity
 * to show a name dialog while the local user name is still the default; otherwise it notifies the
 * listener and starts the screen at once. The static listener, mode and score carry a submission
 * from submitHighScore to the dialog's submit handler, so submitHighScore must run before that
 * button is pressed.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melverio.api.scoreclient.AdInScore;
import com.melverio.api.scoreclient.R;
import com.melverio.api.scoreclient.widget.InputNameDialog;
import com.melverio.api.scoreclient.widget.OnBackPressedListener;

public class HighScoresHelper {
	
	/**
	 * Set only by submitHighScore, so it is null if the dialog is submitted before any submission
	 * started.
	 */
	private static OnSubmitListener _listener;
	
	private static int _mode;
	
	private static double _score;
	
	public static AdInScore AD;
	
	public static void showHighScores(Activity activity, AdInScore ad, int mode, boolean setGlobal) {
		AD = ad;
		
		Intent intent = new Intent(activity ,HighScoresActivity.class);
		intent.putExtra("mode", mode);
		intent.putExtra("global", true);
		activity.startActivity(intent);
	}
	
	public static void submitHighScore(Activity activity, AdInScore ad, int mode, double score, 
			OnSubmitListener listener) {
		AD = ad;
		
		_listener = listener;
		_mode = mode;
		_score = score;
		
		// With a default name, nothing starts here; the submission goes on in the handler built by
		// createInputNameDialog.
		if (ScoreClientManagerSingleton.get().isLocalUserNameDefault()) {
			activity.showDialog(HighScoresHelper.DIALOG_INPUT_NAME);
		} else {
			// The listener gets null here because no name was typed.
			_listener.OnSubmit(null);
			
			Intent intent = new Intent(activity ,HighScoresActivity.class);
			intent.putExtra("mode", mode);
			intent.putExtra("submit", true);
			intent.putExtra("score", score);
			activity.startActivity(intent);
		}
	}
	
	public static final int DIALOG_INPUT_NAME = 1111;
	
	public static InputNameDialog createInputNameDialog(final Activity activity) {
		return createInputNameDialog(activity, null);
	}
	
	public static InputNameDialog createInputNameDialog(final Activity activity, OnBackPressedListener listener) {
		InputNameDialog d = new InputNameDialog(activity, listener);
		
		final EditText usernameEdit = (EditText) d.findViewById(R.id.username_edit);
		
		d.setOnSubmitBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read at click time and may be empty; the listener hears it before
				// the screen starts.
				String username = usernameEdit.getText().toString();
				_listener.OnSubmit(username);

				Intent intent = new Intent(activity ,HighScoresActivity.class);
				intent.putExtra("mode", _mode);
				intent.putExtra("submit", true);
				intent.putExtra("score", _score);
				activity.startActivity(intent);
				
				// dismissDialog throws when no dialog with this id was shown through showDialog;
				// the error is only logged, and the started screen is unaffected.
				try {
					activity.dismissDialog(DIALOG_INPUT_NAME);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		return d;
	}
}
