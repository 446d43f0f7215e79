package com.melverio.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.melverio.game.jewels.R;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.JewelMatchStatus.MatchStats;
import com.melverio.game.util.CCPrefs;
import com.melverio.game.util.Initializer;
import com.melverio.game.util.Reso.ColorResEnum;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test fixture: the game screen started as the app starts it, with the host's part for the
 * SurfaceView done by hand. Robolectric's lockCanvas gives no canvas, so the draw thread runs the
 * frames but draws nothing; draw() draws on a bitmap instead, which the game needs (the Go banner,
 * clear animations and the touch scale advance only while drawing). Boards are 8 strings of the
 * first letters of Reso.ColorResEnum: B G O P R W Y, F for a fire jewel.
 */
public class GameScreen {
	/** Surface size: the logical size, so the screen scale is 1 and touches are in logical units. */
	public static final int WIDTH = 320, HEIGHT = 480;
	/**
	 * A letter's position here is the ColorResEnum ordinal it stands for, so this order must
	 * follow the enum's order. A letter not in this string gives index -1 and an
	 * ArrayIndexOutOfBoundsException in setBoard.
	 */
	private static final String LETTERS = "BGOPRWYF";

	public final ActivityController<GameActivityJewels> controller;
	public final GameActivityJewels activity;
	public final GameView view;
	public final GameImplJewel game;
	private final ShadowSurfaceView.FakeSurfaceHolder _holder;

	/** Resets the statics a new game depends on, starts GameActivityJewels with extra "mode", creates and sizes its surface, and waits until the board takes touches (Go banner over). */
	public GameScreen(Level.GameMode mode) throws Exception {
		Field prefs = CCPrefs.class.getDeclaredField("_preferences");
		prefs.setAccessible(true);
		prefs.set(null, null); // CCPrefs caches the SharedPreferences of an earlier test's app
		// Statics outlive a test, so the level and points are put back to a first-level start
		// before the activity reads them.
		Level.level = 1;
		PointsCalcStati.resetStartGame();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivityJewels.class)
				.putExtra(GameActivityJewels.MODE, mode);
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(GameActivityJewels.class, intent).setup();
		activity = controller.get();
		view = (GameView) activity.findViewById(R.id.game_view);
		Field field = GameActivityJewels.class.getDeclaredField("_game");
		field.setAccessible(true);
		game = (GameImplJewel) field.get(activity);
		_holder = shadowOf(view).getFakeSurfaceHolder();
		// Nothing else fires surfaceCreated here, so every registered callback gets it, the game
		// view's among them.
		for (SurfaceHolder.Callback cb : _holder.getCallbacks()) {
			cb.surfaceCreated(_holder);
		}
		// The size given here decides the scale, so touches and draw() both work in logical units.
		_holder.emitSurfaceChanged(PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		// On a failed start the draw thread and loader are stopped before throwing, so they do not
		// run on into the next test.
		if (!waitFor(() -> game.get_jewels() != null && game.gameIsGo(), 20000)) {
			stop();
			throw new AssertionError("the game did not start");
		}
	}

	/** Draws one frame on a bitmap the way GameDrawThread.drawScreen does (scale, black, drawFrame). */
	public void draw() {
		if (!Initializer.isInitialized() || game.get_jewels() == null) {
			return;
		}
		// Takes the same lock as waitFor, setBoard and board(), so a frame is never drawn halfway
		// through a board change.
		synchronized (game) {
			game.getBitmap();
			// a new bitmap each frame: Robolectric's legacy canvas keeps a growing text log per bitmap
			Canvas canvas = new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
			// With a 320 by 480 surface this is 1, so canvas scaling changes nothing.
			float scale = GameDrawThread.getMinScale(WIDTH, HEIGHT);
			game.setSreenScale(scale);
			canvas.scale(scale, scale);
			canvas.drawColor(Color.BLACK);
			game.drawFrame(canvas);
		}
	}

	/** Polls cond (under the game lock) until true or timeoutMs pass; between polls draws a frame, runs due main-looper messages and sleeps 20 ms. */
	public boolean waitFor(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			synchronized (game) {
				if (cond.getAsBoolean()) {
					return true;
				}
			}
			// The deadline is checked only after the condition, so a condition that turns true at
			// the last poll still counts.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			draw();
			// Runs main-looper work that is due, which nothing else runs while the test thread
			// waits.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Sends a touch event at logical (x, y) through the game view's touch listener. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, with no meta keys.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Sends a touch event at the centre of the jewel cell (row, column). */
	public void touchJewel(int action, int row, int column) {
		// The x coordinate comes from the column and y from the row, each at the centre of its
		// cell.
		touch(action, column * Jewel.Width + Jewel.Width / 2f, row * Jewel.Height + Jewel.Height / 2f);
	}

	/** Taps (down, up) the jewel at (row, column). */
	public void tap(int row, int column) {
		touchJewel(MotionEvent.ACTION_DOWN, row, column);
		touchJewel(MotionEvent.ACTION_UP, row, column);
	}

	/** Sets every jewel's colour from 8 rows of letters (F: fire jewel, match status Five; others plain). */
	public void setBoard(String... rows) {
		synchronized (game) {
			Jewel[][] jewels = game.get_jewels();
			// Expects exactly 8 strings of at least 8 letters each. Shorter input throws.
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					ColorResEnum color = ColorResEnum.values()[LETTERS.indexOf(rows[i].charAt(j))];
					jewels[i][j].set_colorEnum(color);
					// Non-fire jewels are reset to Uncheck, so match states from before the board
					// was set do not carry over.
					jewels[i][j].set_matchStats(color == ColorResEnum.FireJewel ? MatchStats.Five : MatchStats.Uncheck);
					jewels[i][j].set_toDrawFourStar(false);
				}
			}
		}
	}

	/** The board's colours as 8 rows of letters. */
	public String[] board() {
		synchronized (game) {
			String[] rows = new String[8];
			for (int i = 0; i < 8; i++) {
				StringBuilder row = new StringBuilder();
				for (int j = 0; j < 8; j++) {
					row.append(LETTERS.charAt(game.get_jewels()[i][j].get_colorEnum().ordinal()));
				}
				rows[i] = row.toString();
			}
			return rows;
		}
	}

	/** Fires surfaceDestroyed (stops the draw thread) and takes the activity to destroyed (stops the loader). */
	public void stop() {
		// Destroys the surface before the activity, so the draw thread stops before the activity
		// goes away.
		for (SurfaceHolder.Callback cb : _holder.getCallbacks()) {
			cb.surfaceDestroyed(_holder);
		}
		controller.close();
	}
}
