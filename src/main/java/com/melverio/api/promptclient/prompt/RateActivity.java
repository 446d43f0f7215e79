/*
 * Shows a dialog-styled screen that offers to rate the app in the store, share a message and file,
 * or cancel. Each button records through RatePrefs whether the user acted and then closes the
 * screen. The message and file path arrive as intent extras and go to ShareUtil unchanged.
 */
package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.melverio.api.promptclient.R;
import com.melverio.api.promptclient.util.ShareUtil;

public class RateActivity extends Activity implements View.OnClickListener {

	public static final String SHARE_MSG = "msg";

	public static final String SHARE_FILE = "file";

	private String _msg;

	private String _path;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window is created with the dialog style.
		setTheme(R.style.Theme_Dialog_NoTitle);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Without an intent, _msg and _path stay null and are passed to the share call as null.
		if (null != intent) {
			_msg = intent.getStringExtra(SHARE_MSG);
			_path = intent.getStringExtra(SHARE_FILE);
		}

		setContentView(R.layout.dialog_rate);

		ImageButton btn = (ImageButton) findViewById(R.id.dialog_rate_btn);
		btn.setOnClickListener(this);
		btn = (ImageButton) findViewById(R.id.dialog_share_btn);
		btn.setOnClickListener(this);
		btn = (ImageButton) findViewById(R.id.dialog_cancel_btn);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_rate_btn:
			// If no app can open the store link, the exception is swallowed, and the click still
			// counts as acted on and closes the screen.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getMarketUri())));
			} catch (ActivityNotFoundException e) {
			}
			RatePrefs.onRateDialogBtnClicked(getApplicationContext(), true);
			finish();
			break;
		case R.id.dialog_share_btn:
			ShareUtil.shareInternal(this, _msg, _path);
			RatePrefs.onRateDialogBtnClicked(getApplicationContext(), true);
			finish();
			break;
		case R.id.dialog_cancel_btn:
			RatePrefs.onRateDialogBtnClicked(getApplicationContext(), false);
			finish();
			break;
		}
	}

	private String getMarketUri() {
		return "market://details?id=" + getPackageName();
	}
}
