/*
 * Runs the cover screen. It builds the cover layout, loads the ad and registers itself as the
 * click listener for each button, then routes presses to the mode chooser, high scores, sharing,
 * the music switch, more games or resuming a saved game. The stored resume flag decides which
 * buttons the cover has, so the activity keeps the flag value it was built with and rebuilds the
 * whole UI in onResume when another screen has changed it.
 */
package com.melverio.game.jewels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melverio.api.promptclient.more.MoreHelper;
import com.melverio.api.promptclient.prompt.PromptUtil;
import com.melverio.api.promptclient.util.ShareFileUtil;
import com.melverio.api.promptclient.util.ShareUtil;
import com.melverio.api.scoreclient.ui.HighScoresHelper;
import com.melverio.game.GameActivityJewels;
import com.melverio.game.Level;
import com.melverio.game.layout.CoverLayout;
import com.melverio.game.util.CCPrefs;
import com.melverio.game.util.SoundManager;
import com.melverio.game.util.SoundManagerFactory;

import java.io.IOException;

public class MainActivity extends Activity implements OnClickListener {
	/**
	 * Resume flag value that the current layout was built for.
	 */
	private boolean _lastHasResumeKey;
	private ImageView _musicToggle;

	private SoundManager _soundManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		_soundManager = SoundManagerFactory.getInstance(this);
		
		PromptUtil.fetch(this);
		
		initUI();
		
		// Reads the same preference CoverLayout used while building, so the two agree.
		_lastHasResumeKey = CCPrefs.getBoolean(this, CCPrefs.getHasResumeKey(this));
	}
	
	private void initUI(){
		setContentView(new CoverLayout(this).gen());
		AdController.loadAd(this);
		try {
			initBtns();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume(){
		if(_lastHasResumeKey != CCPrefs.getBoolean(this, CCPrefs.getHasResumeKey(this))){
			// Both values are booleans and they differ, so flipping gives the stored value without
			// reading it again.
			_lastHasResumeKey = !_lastHasResumeKey;
			// Rebuilding replaces the content view and attaches the listeners again, since the
			// resume button exists in only one of the two layouts.
			initUI();
		}
		super.onResume();
	}

	private void initBtns() throws IOException {
		_musicToggle = (ImageView)findViewById(R.id.music_switcher);
		// The cover starts with the disabled icon; this sets the one that matches the stored
		// preference.
		ehcoMusicEnabled(CCPrefs.isMusicEable(this));
		
		setOnClickListener(R.id.game_quick_start);
		setOnClickListener(R.id.score_in_cover);
		setOnClickListener(R.id.more_games);
		setOnClickListener(R.id.share_in_cover);
		setOnClickListener(R.id.music_switcher);
		
		// CoverLayout adds R.id.resume_activity only when this flag is set, so looking it up
		// otherwise would find no view.
		if (CCPrefs.getBoolean(this, CCPrefs.getHasResumeKey(this))) {
			setOnClickListener(R.id.resume_activity);
        }
	}

	@Override
	public void onClick(View v) {
		_soundManager.playPool(R.raw.bottom);
		switch (v.getId()) {
		case R.id.game_quick_start:
			redirectTo(GameModelActivity.class);
			break;
		case R.id.score_in_cover:
			gotoScore();
			break;
		case R.id.share_in_cover:
			String fileName = ShareFileUtil.getShareFileFromAsset(this, GameApplication.SHARE_FILE);
			ShareUtil.share(this, fileName);
			break;
		case R.id.music_switcher:
			toggleMusic();
			break;
		case R.id.more_games:
			moreGames();
			break;
		case R.id.resume_activity:
			// The flag is checked again because it may have been cleared after the layout was
			// built.
			if (CCPrefs.getBoolean(this, CCPrefs.getHasResumeKey(this))) {
				redirectToResume(GameActivityJewels.class);
            }
			break;
		default:
			break;
		}

	}
	
	private void gotoScore() {
		// Opens the high-score table with mode value 0 and not the code of a played mode.
		HighScoresHelper.showHighScores(this, AdController.INSTANCE, 0, true);
	}

	private void redirectTo(Class<?> dest) {
		redirectTo(dest, false);
	}

	private void redirectToResume(Class<?> dest) {
		redirectTo(dest, true);
	}

	private void setOnClickListener(int res) {
		findViewById(res).setOnClickListener(this);
	}

	private void redirectTo(Class<?> dest, boolean isresume) {
		Intent intent = new Intent(this, dest);
		if (isresume) {
			// Resume starts the game with GameMode.resume under the MODE key; a plain start sends
			// no mode extra.
			intent.putExtra(GameActivityJewels.MODE, Level.GameMode.resume);
		}
		startActivity(intent);
	}

	protected void moreGames() {
		MoreHelper.showMoreGames(this, AdController.INSTANCE);
	}
	
	private void ehcoMusicEnabled(boolean enabled) {
		if(enabled) {
			_musicToggle.setImageResource(R.drawable.music_enabled);
		}
		else {
			_musicToggle.setImageResource(R.drawable.music_disabled);
		}
	}
	
	private void toggleMusic() {
		boolean musicToggle = !CCPrefs.isMusicEable(this);
		CCPrefs.setMusicEnable(this, musicToggle);
		ehcoMusicEnabled(musicToggle);
		// Fetches the sound manager again after the preference changes, so later clicks use
		// whatever instance the factory now returns.
		_soundManager = SoundManagerFactory.getInstance(this);
	}
}
