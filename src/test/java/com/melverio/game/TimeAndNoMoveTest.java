/*
 * Tests the three ways a game reacts to running out of time or moves. In Action mode the bar
 * drains; once the score is set and the bar emptied, the time-up overlay shows and the game ends.
 * In Classic mode a board with no swap left shows the no-move overlay and ends the game. Action
 * and Endless modes instead rebuild the board and stay on the same level. Each test drives frames
 * and waits on the game's flags, then checks the overlay view and the game-over intent.
 */
package com.melverio.game;

import static com.melverio.game.LevelFlowTest.fastFrames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.melverio.game.jewels.GameOverActivityJewels;
import com.melverio.game.jewels.R;
import com.melverio.game.sprite.panel.ProgressBarCus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Action time and no more moves. */
@RunWith(RobolectricTestRunner.class)
public class TimeAndNoMoveTest {
	/** No match and no swap that makes one: every colour runs along a diagonal. */
	private static final String[] NO_MOVE = { "BGOPRWYB", "GOPRWYBG", "OPRWYBGO", "PRWYBGOP", "RWYBGOPR",
			"WYBGOPRW", "YBGOPRWY", "BGOPRWYB" };

	/** Idles the main looper and asserts that the overlay with this id is showing. */
	private static void assertOverlay(GameScreen s, int id) {
		// The overlay's visibility changes on the main looper, so pending work runs before the
		// view is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, s.activity.findViewById(id).getVisibility());
	}

	/** Runs frames until the game-over screen is started, and checks its score and mode. */
	private static void assertGameOver(GameScreen s, int score, Level.GameMode mode) throws Exception {
		ShadowActivity shadow = shadowOf(s.activity);
		// Runs frames until the activity records a start request.
		assertTrue(fastFrames(s, () -> shadow.peekNextStartedActivity() != null));
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(GameOverActivityJewels.class.getName(), intent.getComponent().getClassName());
		// The default of -1 makes a missing score extra fail the check.
		assertEquals(score, intent.getIntExtra(GameOverActivityJewels.Score, -1));
		assertEquals(mode, intent.getSerializableExtra(GameActivityJewels.MODE));
		assertTrue(s.activity.isFinishing());
	}

	@Test
	public void actionBarDrainsThenTimeUpEndsTheGame() throws Exception {
		GameScreen s = new GameScreen(Level.GameMode.Action);
		try {
			ProgressBarCus bar = s.game.get_panel().get_progressBar();
			float start = bar.getNowProgress();
			// A fresh Action bar starts at half its full width, give or take 2 pixels.
			assertEquals(ProgressBarCus.ProgressTotalWidth / 2, start, 2);
			// Shows the bar draining by more than a pixel within 3 seconds.
			assertTrue(s.waitFor(() -> bar.getNowProgress() < start - 1, 3000));
			synchronized (s.game) {
				PointsCalcStati.set_collisionPoint(70);
				// Lowering the final progress by the full width empties the bar, which brings on
				// time-up.
				bar.plusFinalProgress(-ProgressBarCus.ProgressTotalWidth);
			}
			assertTrue(s.waitFor(s.game::is_timeUpAndNoMove, 3000));
			assertOverlay(s, R.id.time_up);
			assertGameOver(s, 70, Level.GameMode.Action);
		} finally {
			s.stop();
		}
	}

	@Test
	public void classicWithoutMovesEndsTheGame() throws Exception {
		GameScreen s = new GameScreen(Level.GameMode.Classic);
		try {
			s.setBoard(NO_MOVE);
			// The board has no move, so no swap or refill happens before the flag is set.
			assertTrue(s.waitFor(s.game::is_timeUpAndNoMove, 3000));
			assertOverlay(s, R.id.nomove);
			assertGameOver(s, 0, Level.GameMode.Classic);
		} finally {
			s.stop();
		}
	}

	@Test
	public void actionAndEndlessWithoutMovesRebuildTheBoard() throws Exception {
		for (Level.GameMode mode : new Level.GameMode[] { Level.GameMode.Action, Level.GameMode.Endless }) {
			GameScreen s = new GameScreen(mode);
			try {
				s.setBoard(NO_MOVE);
				// In these modes the lack of moves sets levelComplete, not the end-of-game flag.
				assertTrue(s.waitFor(s.game::is_levelComplete, 3000));
				assertOverlay(s, R.id.nomove);
				assertFalse(s.game.is_timeUpAndNoMove());
				// the rows bomb and new jewels fall in, on the same level and with no level bonus
				int[] state = new int[2];
				// Saves the level and score on each frame until levelComplete clears, so state
				// holds their values when the rebuild ends.
				assertTrue(fastFrames(s, () -> {
					state[0] = Level.level;
					state[1] = PointsCalcStati.get_pointThisGameTimeFinal();
					return !s.game.is_levelComplete();
				}));
				// Level 1 and score 0 mean the rebuild neither advanced the level nor added
				// points; the mode name labels a failure.
				assertArrayEquals(mode.name(), new int[] { 1, 0 }, state);
				assertTrue(s.game.gameIsGo());
				// New jewels fell in, so the board no longer reads as the no-move layout.
				assertNotEquals(String.join("", NO_MOVE), String.join("", s.board()));
				assertFalse(s.activity.isFinishing());
			} finally {
				s.stop();
			}
		}
	}
}
