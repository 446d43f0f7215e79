/*
 * Checks that a game left through Exit comes back when a new GameScreen starts in resume mode. The
 * first test exits through the pause overlay and checks that the save file is written. It then
 * checks that the cover's Resume button asks for a resumed game, and that the resumed game can
 * still be played. The second test sets the level, the score counters, the match counts and the
 * Action clock. It saves with game.exit, resets those values, and checks that the resume brings
 * each one back. Level, PointsCalcStati and TimeSnippets are static and outlive a screen, so each
 * screen is stopped in a finally block before the next one starts.
 */
package com.melverio.game;

import static com.melverio.game.LevelFlowTest.ONE_MOVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.melverio.game.jewels.MainActivity;
import com.melverio.game.jewels.R;
import com.melverio.game.sprite.FlashOne;
import com.melverio.game.sprite.panel.ProgressBarCus;
import com.melverio.game.util.CCPrefs;
import com.melverio.game.util.TimeSnippets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/** Exit and resume later, and the save and restore of a game it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SaveRestoreTest {

	/**
	 * Sends a down and then an up at one screen position in pixels, where GameScreen.tap takes a
	 * row and column.
	 */
	private static void tap(GameScreen s, float x, float y) {
		s.touch(MotionEvent.ACTION_DOWN, x, y);
		s.touch(MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void exitThenResumeFromTheCover() throws Exception {
		GameScreen s = new GameScreen(Level.GameMode.Classic);
		try {
			s.setBoard(ONE_MOVE);
			// The state is changed while holding the lock on s.game, the same lock the other tests
			// take to read state in the middle of play.
			synchronized (s.game) {
				Level.level = 3;
				// The final score and the shown score are both set to 120, which the resumed game
				// must report.
				PointsCalcStati.set_collisionPoint(120);
				PointsCalcStati.set_pointsNow(120, s.game.get_panel().get_progressBar());
			}
			tap(s, 174, 374); // Pause
			tap(s, 259, 374); // Exit
			// Runs the work queued on the main looper by Exit before the checks read the activity.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(s.activity.isFinishing());
			// A save file that isn't empty shows the exit wrote the game before finishing.
			assertTrue(s.activity.getFileStreamPath(GameActivityJewels.SerialsFile).length() > 0);
		} finally {
			s.stop();
		}
		// Any mode other than Classic works here, so the later check for Classic can only pass if
		// the mode comes from the save.
		Level.gameMode = Level.GameMode.Endless;

		ActivityController<MainActivity> cover = Robolectric.buildActivity(MainActivity.class).setup();
		try {
			assertTrue(CCPrefs.getBoolean(cover.get(), CCPrefs.getHasResumeKey(cover.get())));
			cover.get().findViewById(R.id.resume_activity).performClick();
			Intent intent = shadowOf(cover.get()).getNextStartedActivity();
			assertEquals(GameActivityJewels.class.getName(), intent.getComponent().getClassName());
			// The intent carries the resume mode itself, not the saved mode.
			assertEquals(Level.GameMode.resume, intent.getSerializableExtra(GameActivityJewels.MODE));
		} finally {
			cover.close();
		}

		// the fixture starts the game with that extra, after setting level 1 and score 0
		GameScreen resumed = new GameScreen(Level.GameMode.resume);
		try {
			assertArrayEquals(ONE_MOVE, resumed.board());
			assertEquals(120, PointsCalcStati.get_pointThisGameTimeFinal());
			assertEquals(3, Level.level);
			assertEquals(Level.GameMode.Classic, Level.gameMode);
			// play goes on: the board's one swap scores
			resumed.tap(2, 0);
			resumed.tap(2, 1);
			assertTrue(resumed.waitFor(() -> PointsCalcStati.get_pointThisGameTimeFinal() > 120, 3000));
		} finally {
			resumed.stop();
		}
	}

	@Test
	public void savedGameKeepsEveryCounterModeBarAndClock() throws Exception {
		GameScreen s = new GameScreen(Level.GameMode.Action);
		float bar;
		try {
			synchronized (s.game) {
				// The Action bar drains over time, so the game is paused to keep it still while
				// its width is read and saved.
				s.game.pauseView();
				ProgressBarCus progress = s.game.get_panel().get_progressBar();
				bar = progress.getNowProgress();
				Level.level = 6;
				PointsCalcStati.set_collisionPoint(1000);
				// Worked: 1000 and then 234 gives a final score of 1234, and the previous final of
				// 1000 becomes the last-time value expected below.
				PointsCalcStati.set_collisionPoint(234);
				// The shown score becomes 1111 without moving the bar, so the bar stays at the
				// width saved in bar.
				PointsCalcStati.set_PointNowNotChangeProgressBar(1111, progress);
				PointsCalcStati.Matchcount = 5;
				PointsCalcStati.MatchountInOneClick = 2;
				TimeSnippets.set_gameTime(600000);
				// a flash sprite's state writes as well
				new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new FlashOne(s.activity.getResources(), s.game));
				s.game.exit();
			}
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			s.stop();
		}
		// Clears the counters, the mode and the clock, so each value checked after the resume must
		// come from the save.
		PointsCalcStati.Matchcount = PointsCalcStati.MatchountInOneClick = 0;
		Level.gameMode = Level.GameMode.Classic;
		TimeSnippets.set_gameTime(0);

		GameScreen resumed = new GameScreen(Level.GameMode.resume);
		try {
			assertEquals(Level.GameMode.Action, Level.gameMode);
			assertEquals(6, Level.level);
			assertArrayEquals(new int[] { 1111, 1234, 1000, 5, 2 }, new int[] { PointsCalcStati.get_pointsNow(),
					PointsCalcStati.get_pointThisGameTimeFinal(), PointsCalcStati.get_pointlastThisGameTime(),
					PointsCalcStati.Matchcount, PointsCalcStati.MatchountInOneClick });
			assertEquals(bar, resumed.game.get_panel().get_progressBar().getNowProgress(), 0f);
			long clock = TimeSnippets.get_gameTime();
			// The restored clock may have run up to three seconds past the 600000 ms it was saved
			// at.
			assertTrue(String.valueOf(clock), clock >= 600000 && clock < 603000);
			// The game was saved while paused, but it resumes running.
			assertFalse(resumed.game.is_ispause());
		} finally {
			resumed.stop();
		}
	}
}
