/*
 * Runs one game session: it sets up a fullscreen layout, creates a new GameImplJewel or restores
 * one from a private file, binds it to the GameView, and passes touches and the Back key to it.
 * The game reports events as messages to _handler. GAME_OVER opens the game-over activity with the
 * score. Level complete, time up and no move slide an overlay image into view. Exit serializes the
 * game on a worker thread before finishing. onPause sets the game's home-key pause flag, and
 * onResume clears it and calls notify on the game, which is the monitor GameDrawThread waits on.
 */
package com.melverio.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.melverio.game.jewels.AdController;
import com.melverio.game.jewels.GameOverActivityJewels;
import com.melverio.game.jewels.R;
import com.melverio.game.layout.GameLayout;
import com.melverio.game.sprite.SpriteAbstract;
import com.melverio.game.sprite.jewel.status.StatusAbstract;
import com.melverio.game.util.CCPrefs;
import com.melverio.game.util.Constants;
import com.melverio.game.util.Initializer;
import com.melverio.game.util.SoundManager;
import com.melverio.game.util.SoundManagerFactory;
import com.melverio.game.util.ToolsStati;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.util.concurrent.TimeoutException;

public class GameActivityJewels extends Activity {
	public static final String MODE = "mode";
	public static final String LEVEL = "level";
	/**
	 * Name of the app-private file that Write fills and readSerial reads back, in the same object
	 * order.
	 */
	public static final String SerialsFile = "serialsFileName";
	/**
	 * Intent extra key; when it is true, onCreate does not read a game mode from the intent.
	 */
	private static final String resume = "resume";
	protected static final long AnmiDuration = 2000;
	/**
	 * Values of msg.what that _handler handles.
	 */
	public static final int GAME_OVER = 0;
	public static final int Level_Complete = 1;
	public static final int TimeUp = 2;
	public static final int NoMove = 3;
	public static final int Exit = 4;
	private GameImplJewel _game;
	private GameView _gameView;
	private ImageView _level_completeView;
	private ImageView _noMove;
	private ImageView _Time_upView;
	private Animation _animationComplete;
	private Animation _animTimeUp;
	private Animation _animiNoMove;
	private Level.GameMode mode;
	private int _lastGameOver;
	private boolean _toRunComplete;
	private boolean _toRunGameOver;
	/**
	 * Reused bundle; GAME_OVER adds the mode and the score before passing it to the game-over
	 * activity.
	 */
	private Bundle _bundle = new Bundle();
	private SoundManager _soundManager;
	/**
	 * Overlay alpha from 0 to 255; it is set to 255 when the level-complete animation ends and
	 * lowered by _threadComplete.
	 */
	private int _lastAlphaComplete = 0;
	/**
	 * Created as a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity.
	 */
	Handler _handler = new Handler() {

		private Thread thread;
		private String threadName = "sdfasg";

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GAME_OVER:
				_bundle.putSerializable(MODE, Level.gameMode);
				// The score is read when the message arrives and is also stored in preferences for
				// later screens.
				_bundle.putInt(GameOverActivityJewels.Score, PointsCalcStati
						.get_pointsNow());
				// put this in preference
				CCPrefs.setPointThisTime(GameActivityJewels.this,
						PointsCalcStati.get_pointsNow());

				// startAct also finishes this activity, so the game screen does not stay on the
				// back stack.
				startAct(_bundle);
				break;
			case Level_Complete:
				animation(_animationComplete, _level_completeView,
						animaLisLevelComp);
				break;
			case TimeUp:
				animation(_animTimeUp, _Time_upView, animaListimeUp);
				break;
			case NoMove:
				animation(_animiNoMove, _noMove, animaNoMove);
				break;
			case Exit:
				// The write runs on its own thread with a 1 MiB stack, and join makes the UI
				// thread wait, so the file is complete before finish() closes the activity.
				Runnable writeTask = new Runnable() {

					@Override
					public void run() {
						Write();
					}

				};
				// The thread name is fixed and the stack size is 1 MiB (stackSize).
				thread = new Thread(new ThreadGroup("writeObject"), writeTask,
						threadName, stackSize);
				thread.start();
				try {
					// If the join is interrupted, the stack trace is printed and finish still
					// runs.
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				finish();
			}
		};

		// The resume preference is set to true only once the file is written and closed. If
		// opening fails, nothing is written and the preference stays as it was.
		private void Write() {
			try {
				try {
					fos = new BufferedOutputStream(openFileOutput(SerialsFile,
							Context.MODE_PRIVATE));
					oos = new ObjectOutputStream(fos);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				try {
					// readSerial reads these back in the same order (game, Level, PointsCalcStati)
					// and keeps only the game.
					oos.writeObject(_game);
					oos.writeObject(new Level());
					oos.writeObject(new PointsCalcStati());
				} finally {
					// Closing flushes the buffered stream; if a write throws, the outer catch
					// skips setting the resume preference.
					oos.close();
				}
				CCPrefs.setBooleanPreferences(GameActivityJewels.this, true,
						CCPrefs.getHasResumeKey(GameActivityJewels.this));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Streams shared with Write; they are assigned on each Exit.
	 */
	OutputStream fos;
	ObjectOutputStream oos;
	/**
	 * 1048576 bytes, which is 1 MiB, used as the stack size for both the save and restore threads.
	 */
	private static final long stackSize = 1048576L;
	private static final String ThreadGroupStr = "threadGroup";

	/**
	 * Hides the no-move overlay delayMillis after its slide-in animation ends.
	 */
	Animation.AnimationListener animaNoMove = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(final Animation animation) {
			Runnable run = new Runnable() {
				public void run() {
					_noMove.setVisibility(View.INVISIBLE);
				}
			};

			_noMove.postDelayed(run, delayMillis);
		}
	};

	Animation.AnimationListener animaListimeUp = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			Runnable run = new Runnable() {
				public void run() {
					_Time_upView.setVisibility(View.INVISIBLE);
				}
			};

			_Time_upView.postDelayed(run, delayMillis);
		}
	};
	/**
	 * 1000 ms, assigned in the constructor; the listeners declared above read it only when an
	 * animation ends, so by then it holds this value.
	 */
	private final int delayMillis;
	Animation.AnimationListener animaLisLevelComp;
	public transient Thread _threadComplete;
	transient Thread _threadGameOver;
	Animation.AnimationListener animaGame;

	public GameActivityJewels() {
		delayMillis = 1000;
		// When the slide-in ends, the listener sets alpha to 255 and raises _toRunComplete so
		// _threadComplete can fade the view. It also hides the view after delayMillis.
		animaLisLevelComp = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				_lastAlphaComplete = 255;
				_toRunComplete = true;

				Runnable runnable = new Runnable() {
					public void run() {
						_level_completeView.setVisibility(View.INVISIBLE);
					}
				};

				_level_completeView.postDelayed(runnable, delayMillis);
			}
		};

		// Runs one pass. If _toRunComplete is set, it lowers the alpha by 10 per step and posts
		// each value to the view. For example, 255 goes 245, 235 … 5, then -5, which is clamped to
		// 0 after 26 steps. At that point it clears the flag and hides the view, then sleeps 50
		// ms.
		_threadComplete = new Thread() {
			public void run() {
				{
					if (_toRunComplete) {
						while (_lastAlphaComplete > 0) {
							_lastAlphaComplete -= 10;

							if (_lastAlphaComplete <= 0) {
								_lastAlphaComplete = 0;
								_toRunComplete = false;
								_level_completeView.post(new Runnable() {
									public void run() {
										_level_completeView
												.setVisibility(View.INVISIBLE);
									}
								});
							}
							_level_completeView.post(new Runnable() {
								public void run() {

									_level_completeView
											.setAlpha(_lastAlphaComplete);
								}
							});

						}

					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		// Same countdown on _lastGameOver, posting a request to make the no-move overlay visible
		// at each step; it does not reset _toRunGameOver.
		_threadGameOver = new Thread() {
			public void run() {
				{
					if (_toRunGameOver) {
						while (_lastGameOver > 0) {
							_lastGameOver -= 10;

							if (_lastGameOver <= 0) {
								_lastGameOver = 0;
							}
							_noMove.post(new Runnable() {
								public void run() {
									_noMove.setVisibility(View.VISIBLE);
								}
							});

						}

					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		};

		// Arms _threadGameOver by setting its counter to 255 and its flag.
		animaGame = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				_lastGameOver = 255;
				_toRunGameOver = true;
			}
		};

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		GameLayout gameLayout = new GameLayout(this);
		setContentView(gameLayout.gen());
		// The views looked up here exist only after setContentView.
		initViews();
		_soundManager = SoundManagerFactory.getInstance(this);
		try {
			// Any exception from starting or restoring the game is only printed.
			startGame();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		AdController.loadAd(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// the game is paused now: set the state to homekeypause.
		_game.setHomeKeyGamePause(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Initializer.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		_game.resumGame();
		// now the game is resumed: notify the paused thread to go on.
		notifyGame();
	}

	/**
	 * Clears the pause flag and calls notify while holding the game's monitor, so GameDrawThread,
	 * blocked in _game.wait(), resumes drawing frames.
	 */
	private void notifyGame() {
		synchronized (_game) {
			_game.setHomeKeyGamePause(false);
			_game.notify();
		}
	}

	private void initViews() {
		_gameView = (GameView) findViewById(R.id.game_view);
		_level_completeView = (ImageView) findViewById(R.id.level_complete);
		_noMove = (ImageView) findViewById(R.id.nomove);
		_Time_upView = (ImageView) findViewById(R.id.time_up);
		_gameView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				float actualX = event.getX();
				float actualY = event.getY();
				float logicX, logicY;
				if (Initializer.isInitialized()) {
					float scale = _game.get_scale();
					// The logic constant cancels out, so this is actualX / scale; with a scale of
					// 2.0, a touch at x = 300 maps to logic x = 150.
					logicX = Constants.LOGIC_GAME_WIDTH * actualX
							/ (Constants.LOGIC_GAME_WIDTH * scale);
					logicY = Constants.LOGIC_GAME_HEIGHT * actualY
							/ (Constants.LOGIC_GAME_HEIGHT * scale);
					// Touches are consumed but ignored while an overlay phase is active or the
					// game is not running.
					if (_game.is_InLevelCompleteOrTimeUP()) {
						return true;
					}
					if (!_game.gameIsGo())
						return true;
					// onClick receives every action; DOWN and MOVE are also sent to their own
					// handlers, and UP gets nothing extra.
					_game.onClick(logicX, logicY, event);
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						_game.downTouch(logicX, logicY);
						break;
					case MotionEvent.ACTION_MOVE:
						_game.MoveTouch(logicX, logicY);
						break;
					}
				}
				return true;
			}

		});
		_animationComplete = getAnim();
		_animTimeUp = getAnim();
		_animiNoMove = getAnim();
	}

	private Animation getAnim() {
		// The animation starts one parent height above the view and ends at its laid-out position,
		// so the overlay slides down into place.
		return new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The key is consumed until the game is initialized, during overlays and while the
			// game is not running; otherwise the game is paused and false is returned, so the key
			// is not marked as handled.
			if (!Initializer.isInitialized()) {
				return true;
			}
			if (_game.is_InLevelCompleteOrTimeUP()) {
				return true;
			}
			if (!_game.gameIsGo())
				return true;
			_game.pauseView();
			return false;
		default:
			return false;
		}
	}

	public void setActualScreen(int width, int height) {

	}

	private void startGame() throws TimeoutException, StreamCorruptedException,
			IOException, ClassNotFoundException {
		Intent intent = getIntent();
		// The mode is taken from the intent only when extras exist and the resume flag is false.
		if (intent.getExtras() != null) {
			boolean isResume = intent.getBooleanExtra(resume, false);
			if (!isResume) {
				mode = (Level.GameMode) intent.getSerializableExtra(MODE);
				setGameMode(mode);
			}
		}
		// The restore path runs only when mode is GameMode.resume; every other value starts a new
		// game.
		if (mode != Level.GameMode.resume) {
			newGameAndInit();
		} else {
			// Reading happens on a separate thread with a 1 MiB stack, and join blocks onCreate
			// until it ends, so _game is set before bindGame. Any failure while reading falls back
			// to a fresh game.
			Runnable readTask = new Runnable() {
				@Override
				public void run() {
					try {
						readSerial();
						initBySerial();
					} catch (Exception e) {
						newGameAndInit();
					}
				}
			};
			// The thread name is fixed; the stack size is the same 1 MiB used for saving.
			Thread readThread = new Thread(new ThreadGroup(ThreadGroupStr), readTask,
					"threedRead", stackSize);
			readThread.start();
			try {
				readThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Reached only after the read thread has been joined, so the view gets whichever game was
		// restored or created.
		_gameView.bindGame(_game, this);

	}

	/**
	 * Reattaches this activity, the resources and _handler to the deserialized game, sets the
	 * static resources the sprite classes use, then marks the game as initialized.
	 */
	private void initBySerial() {
		_game.initGameBySerial(this, getResources(), _handler);
		_game.set_activity(this);
		SpriteAbstract.setResource(getResources());
		StatusAbstract.set_resources(getResources());
		Initializer.setInsTrue();
	}

	/**
	 * Clears the reachNumber flag, builds a fresh game, resets its per-game timer, applies the
	 * current mode and resets tool data.
	 */
	private void newGameAndInit() {
		MatchJudgeSet.reachNumber = false;
		newGame();
		_game.resetPerGameTime();
		_game.setMode(mode);
		ToolsStati.resetData(this);

	}

	private void newGame() {
		_game = new GameImplJewel(this, getResources(), _handler);
	}

	private void setGameMode(Level.GameMode mode) {
		if (mode != Level.GameMode.resume)
			Level.gameMode = mode;
		else
			 mode =  Level.GameMode.resume;
	}

	private void readSerial() throws Exception {
		ObjectInputStream oIS = null;
		FileInputStream FIS = null;
		try {
			FIS = openFileInput(SerialsFile);
			oIS = new ObjectInputStream(FIS);
			// Only the first object is kept; the next two reads advance past the Level and
			// PointsCalcStati objects that Write added.
			_game = (GameImplJewel) oIS.readObject();
			oIS.readObject();
			oIS.readObject();
			oIS.close();
		} finally {
			if (oIS != null) {
				oIS.close();
			} else if (FIS != null) {
				FIS.close();
			}
		}
	}

	/**
	 * Gives the shared animation a 2000 ms accelerate-decelerate run with no repeat, shows the
	 * overlay, and attaches the listener that hides it after the animation ends.
	 */
	private void animation(Animation anim, final ImageView overlay,
			Animation.AnimationListener listener) {
		anim.setDuration(AnmiDuration);
		anim.setStartOffset(0L);
		anim.setRepeatCount(0);
		anim.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_decelerate_interpolator));
		overlay.setVisibility(View.VISIBLE);
		anim.setAnimationListener(listener);
		overlay.startAnimation(anim);
	}

	/**
	 * Passes the bundle to GameOverActivityJewels and closes this screen.
	 */
	private void startAct(Bundle bundle) {
		Intent intent = new Intent(this, GameOverActivityJewels.class);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/* SOUND */
	public void playPool(int soundID) {
		// Delegates to the SoundManager created in onCreate, so calling this before onCreate has
		// no manager to use.
		_soundManager.playPool(soundID);
	}
}
