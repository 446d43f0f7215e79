package com.melverio.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.melverio.game.jewels.R;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.status.Invisible;
import com.melverio.game.util.TimeSnippets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Level complete and the hint, and the Level formulas they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LevelFlowTest {
	/** No match; the one possible swap is (2,0) with (2,1), which lines up O in column 1. */
	static final String[] ONE_MOVE = { "BOOPRWYB", "GOPRWYBG", "OPRWYBGO", "PRWYBGOP", "RWYBGOPR",
			"WYBGOPRW", "YBGOPRWY", "BGOPRWYB" };

	/**
	 * Runs game frames as the draw thread does, plus a drawn frame and the main looper, with the
	 * game clock moved on so that each step is about 120 ms of game time (between the 70 ms and
	 * 175 ms that the banners' timers count as one step), until cond holds (checked under the game
	 * lock); false after about 5 s.
	 */
	static boolean fastFrames(GameScreen s, BooleanSupplier cond) throws Exception {
		long last = System.currentTimeMillis();
		// The 5 s limit is wall-clock time. Game time runs faster than this.
		for (long end = last + 5000; System.currentTimeMillis() < end;) {
			synchronized (s.game) {
				if (cond.getAsBoolean()) {
					return true;
				}
				long now = System.currentTimeMillis();
				// Example: if 30 ms of wall time passed since the last step, 90 ms is added, so
				// game time moves about 120 ms. If more than 120 ms passed, nothing is added, and
				// the clock never moves back.
				TimeSnippets.set_gameTime(TimeSnippets.get_gameTime() + Math.max(0, 120 - (now - last)));
				last = now;
				s.game.calcFrame(0);
			}
			s.draw();
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return false;
	}

	private static Object get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static int invisibleRows(Jewel[][] jewels) {
		int rows = 0;
		for (Jewel[] row : jewels) {
			// Counts leading rows only, stopping at the first row whose first jewel is visible.
			if (!(row[0].get_statusJewel() instanceof Invisible)) {
				break;
			}
			rows++;
		}
		return rows;
	}

	@Test
	public void fullBarCompletesTheLevel() throws Exception {
		GameScreen s = new GameScreen(Level.GameMode.Action);
		try {
			GameImplJewel game = s.game;
			Object background = get(game, "_background");
			// Saved so a change of background can be checked once the next level starts.
			int firstBackground = (Integer) get(background, "_lastIndex");
			int max = Level.gameMode.getThisLevelMaxPoint(1);
			// points worth the whole level: the score display rolls up and the bar fills
			synchronized (game) {
				// Sets the collision points to the level's maximum so the bar fills without any
				// match.
				PointsCalcStati.set_collisionPoint(max);
			}
			assertTrue(fastFrames(s, game::is_levelComplete));
			// Runs main-looper work left after the last step before the overlay's visibility is
			// read.
			shadowOf(Looper.getMainLooper()).idle();
			View overlay = s.activity.findViewById(R.id.level_complete);
			assertEquals(View.VISIBLE, overlay.getVisibility());
			assertFalse(game.gameIsGo());

			// the rows bomb from the top, one at a time, then the next level starts
			boolean[] partly = new boolean[1];
			int[] score = new int[2];
			assertTrue(fastFrames(s, () -> {
				Jewel[][] jewels = game.get_jewels();
				int rows = invisibleRows(jewels);
				// Records that a state with some rows bombed but not all was seen at least once.
				partly[0] |= rows > 0 && rows < 8;
				// While still on level 1, no row below the bombed ones may have lost its last
				// jewel. Rows go whole and in order.
				for (int i = rows; i < 8 && Level.level == 1; i++) {
					assertFalse(jewels[i][7].get_statusJewel() instanceof Invisible);
				}
				score[0] = PointsCalcStati.get_pointsNow();
				score[1] = PointsCalcStati.get_pointThisGameTimeFinal();
				return Level.level == 2;
			}));
			assertTrue(partly[0]);
			// Example: the level-1 maximum plus one level bonus, for both the shown score and the
			// final score.
			assertEquals(max + 1 * Level.LevelBonusPoint, score[0]);
			assertEquals(max + 1 * Level.LevelBonusPoint, score[1]);
			assertNotEquals(firstBackground, get(background, "_lastIndex"));
			// the level banner and Go play before the board takes touches again
			assertFalse(game.gameIsGo());
			assertTrue(fastFrames(s, game::gameIsGo));
			assertEquals(2, Level.level);
		} finally {
			s.stop();
		}
	}

	@Test
	public void hintMarksTheSwapForTenPercent() throws Exception {
		GameScreen s = new GameScreen(Level.GameMode.Classic);
		try {
			s.setBoard(ONE_MOVE);
			synchronized (s.game) {
				// 300 points, so the hint's cost can be paid and the remainder checked.
				PointsCalcStati.set_collisionPoint(300);
				PointsCalcStati.set_pointsNow(300, s.game.get_panel().get_progressBar());
			}
			// The test treats logical point (259, 374) as the hint button.
			s.touch(MotionEvent.ACTION_DOWN, 259, 374);
			s.touch(MotionEvent.ACTION_UP, 259, 374);
			Jewel[][] jewels = s.game.get_jewels();
			// The mark shows up over the following frames, so the test polls for it.
			assertTrue(s.waitFor(() -> jewels[2][0].is_tohit(), 2000));
			int marked = 0;
			for (Jewel[] row : jewels) {
				for (Jewel jewel : row) {
					marked += jewel.is_tohit() ? 1 : 0;
				}
			}
			// Exactly the two jewels of the only possible swap are marked.
			assertEquals(2, marked);
			assertTrue(jewels[2][1].is_tohit());
			// 50 is a tenth of 500, the Classic level-1 maximum asserted in
			// levelTimeMaxPointsAndAwardIntervals.
			assertEquals(300 - 50, PointsCalcStati.get_pointThisGameTimeFinal());
			// a second press while the hint shows costs nothing
			s.touch(MotionEvent.ACTION_DOWN, 259, 374);
			s.touch(MotionEvent.ACTION_UP, 259, 374);
			assertEquals(300 - 50, PointsCalcStati.get_pointThisGameTimeFinal());
		} finally {
			s.stop();
		}
	}

	@Test
	public void levelTimeMaxPointsAndAwardIntervals() {
		int[] levels = { 1, 2, 3, 4, 5, 8, 9, 20 };
		int[] time = new int[levels.length], action = new int[levels.length], classic = new int[levels.length];
		long[] fire = new long[levels.length], four = new long[levels.length];
		for (int i = 0; i < levels.length; i++) {
			time[i] = Level.GameMode.Action.getdecreaseTotalTime(levels[i]);
			action[i] = Level.GameMode.Action.getThisLevelMaxPoint(levels[i]);
			classic[i] = Level.GameMode.Classic.getThisLevelMaxPoint(levels[i]);
			fire[i] = Level.getLevelFireJewelAwardInterval(levels[i]);
			four[i] = Level.getLevelFourJewelAwardInterval(levels[i]);
		}
		// Time falls per level and stays at 6500 from level 9 on.
		assertArrayEquals(new int[] { 21000, 18000, 15000, 12000, 11000, 8000, 6500, 6500 }, time);
		// the table first, then one step (the gap of its last two entries) per level
		assertArrayEquals(new int[] { 500, 700, 800, 900, 1000, 1300, 1400, 2500 }, action);
		// Example: Classic gains 150 per level after its table, so 1700 at level 9 becomes 1700 +
		// 11 × 150 = 3350 at level 20. Action's 1400 + 11 × 100 gives 2500.
		assertArrayEquals(new int[] { 500, 650, 800, 950, 1100, 1550, 1700, 3350 }, classic);
		// Endless uses the same maximum as Classic.
		assertEquals(classic[6], Level.GameMode.Endless.getThisLevelMaxPoint(9));
		// The fire interval bottoms out at 25000 from level 8 and the four interval at 45000.
		assertArrayEquals(new long[] { 90000, 80000, 70000, 60000, 50000, 25000, 25000, 25000 }, fire);
		assertArrayEquals(new long[] { 135000, 120000, 105000, 90000, 75000, 45000, 45000, 45000 }, four);
	}
}
