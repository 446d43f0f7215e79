/*
 * Shows a full-screen mode picker with three buttons, each with a frame animation beside it.
 * onCreate builds the layout, then findViews binds the views and queues the animations, then
 * initBtns wires one shared click listener. The sound manager is assigned later in onCreate, but a
 * click cannot run before onCreate returns. A click plays a sound, resets the stored resume flag,
 * starts the game activity with the chosen mode and closes this screen.
 */
package com.melverio.game.jewels;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melverio.game.GameActivityJewels;
import com.melverio.game.Level;
import com.melverio.game.layout.ChooseModeLayout;
import com.melverio.game.util.CCPrefs;
import com.melverio.game.util.SoundManager;
import com.melverio.game.util.SoundManagerFactory;

public class GameModelActivity extends Activity {

	private View _classic, _action, _endless;

	private ImageView _classicTurn, _actionTurn, _endlessTurn;

	private AnimationDrawable _classicTurnAnimation, _actionTurnAnimation,
			_endlessTurnAnimation;

	private SoundManager _soundManager;
	public static final String GAME_MODE = "mode";

    @Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(new ChooseModeLayout(this).gen());
		findViews();
		initBtns();

		_soundManager = SoundManagerFactory.getInstance(this);
		
		AdController.loadAd(this);
	}

	private void findViews() {

		_classic = findViewById(R.id.classic);
		_action = findViewById(R.id.action);
		_endless = findViewById(R.id.endless);

		_actionTurn = (ImageView) findViewById(R.id.action_turn);
		_actionTurn.setBackgroundResource(R.drawable.action_turn);
		_classicTurn = (ImageView) findViewById(R.id.classic_turn);
		_classicTurn.setBackgroundResource(R.drawable.classic_turn);
		_endlessTurn = (ImageView) findViewById(R.id.endless_turn);
		_endlessTurn.setBackgroundResource(R.drawable.endless_turn);

		_actionTurnAnimation = (AnimationDrawable) _actionTurn.getBackground();
		_classicTurnAnimation = (AnimationDrawable) _classicTurn
				.getBackground();
		_endlessTurnAnimation = (AnimationDrawable) _endlessTurn
				.getBackground();

		// The view is not yet attached to its window inside onCreate, so calling start on an
		// AnimationDrawable there may not run. Posting defers the start until the view's message
		// queue runs it.
		_actionTurn.post(new Runnable() {
			@Override
			public void run() {
				_actionTurnAnimation.start();
			}
		});

		_classicTurn.post(new Runnable() {
			@Override
			public void run() {
				_classicTurnAnimation.start();
			}
		});

		_endlessTurn.post(new Runnable() {
			@Override
			public void run() {
				_endlessTurnAnimation.start();
			}
		});

	}

	private View.OnClickListener _onlistener;

	private void initBtns() {

		_onlistener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The sound plays for every click, before the id is checked.
				_soundManager.playPool(R.raw.bottom);
				switch (v.getId()) {
				case R.id.classic:
					startactivity(Level.GameMode.Classic);
					break;
				case R.id.action:
					startactivity(Level.GameMode.Action);
					break;
				case R.id.endless:
					startactivity(Level.GameMode.Endless);
					break;

				default:
					break;
				}
			}
		};

		_classic.setOnClickListener(_onlistener);
		_action.setOnClickListener(_onlistener);
		_endless.setOnClickListener(_onlistener);
	}

	/**
	 * Sets the boolean under the key from getHasResumeKey to false before launching. The mode goes
	 * as an enum extra under GAME_MODE, which works because enums are Serializable. finish()
	 * removes this picker from the back stack, so pressing back from the game does not return
	 * here.
	 */
	private void startactivity(Level.GameMode mode) {
		CCPrefs.setBooleanPreferences(this, false, CCPrefs
				.getHasResumeKey(this));
		Intent intent = new Intent(this, GameActivityJewels.class);
		intent.putExtra(GAME_MODE, mode);
		startActivity(intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
