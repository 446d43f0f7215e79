package com.melverio.api.scoreclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.melverio.api.scoreclient.R;

/**
 * Asks for the player's name: the field username_edit and the submit button dialog_submit_btn.
 */
public class InputNameDialog extends Dialog {

	private OnBackPressedListener _listener;

	public InputNameDialog(Activity activity, OnBackPressedListener listener) {
		super(activity);
		_listener = listener;
		// This must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_input_name);
		// Only the dialog_submit_bg art shows, without the platform's dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setOnSubmitBtnClickListener(View.OnClickListener listener) {
		// Only works after the constructor's setContentView; it replaces any earlier listener.
		findViewById(R.id.dialog_submit_btn).setOnClickListener(listener);
	}

	@Override
	public void onBackPressed() {
		// super cancels the dialog first, so the listener runs after it has closed.
		super.onBackPressed();
		if (_listener != null) {
			_listener.onBackPressed();
		}
	}
}
