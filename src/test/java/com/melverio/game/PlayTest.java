package com.melverio.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.MotionEvent;

import com.melverio.game.jewels.R;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.status.Disappear;
import com.melverio.game.sprite.jewel.status.MoveByDirection;
import com.melverio.game.sprite.panel.ProgressBarCus;
import com.melverio.game.util.SoundManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Play through the game view's touch listener, with its sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/** No run; moves: G G _ in row 2 with G above the gap, and a spare Y Y _ bottom left. */
	static final String[] BOARD = {
			"BGOPRWYB",
			"OPRWYGGO",
			"RWYGGOPR",
			"YBGOPRWY",
			"GOPRWYBG",
			"PRWYBGOP",
			"WYYGOPRW",
			"YYOPRWYB" };

	/**
	 * Each test builds a new screen and stops it in stop(), but PointsCalcStati and Level are
	 * static and carry over from earlier tests.
	 */
	private GameScreen _screen;
	private ShadowSoundPool _sounds;
	private Jewel[][] _jewels;

	@Before
	public void start() throws Exception {
		_screen = new GameScreen(Level.GameMode.Classic);
		// This is the game's own array, not a copy. Statuses are read under the game's lock
		// because the game thread changes them.
		_jewels = _screen.game.get_jewels();
		_sounds = sounds();
	}

	@After
	public void stop() {
		_screen.stop();
	}

	@Test
	public void tapsSwapThenThreeClearScoreFallAndRefill() throws Exception {
		// The screen starts with a generated board, so this checks that the generator leaves no
		// ready-made run.
		assertFalse(hasRun(_screen.board()));
		_screen.setBoard(BOARD);
		// Drops sounds played during start-up and board setup, so that only the taps' sounds are
		// checked.
		_sounds.clearPlayed();

		// The first tap only selects a jewel; nothing moves until the second tap.
		_screen.tap(1, 5);
		assertTrue(_jewels[1][5].getTouchDown());
		assertTrue(_screen.waitFor(() -> _sounds.wasResourcePlayed(R.raw.select), 3000));
		_screen.tap(2, 5);
		String[] swapped = _screen.board();
		// Swapping G at (1,5) with O at (2,5) gives OPRWYGGO→OPRWYOGO and RWYGGOPR→RWYGGGPR, which
		// makes G G G in columns 3 to 5.
		assertEquals("OPRWYOGO", swapped[1]);
		assertEquals("RWYGGGPR", swapped[2]);

		// The G line clears and scores Match3 (read before any refill could cascade).
		assertTrue(_screen.waitFor(() -> PointsCalcStati.get_pointThisGameTimeFinal() > 0, 5000));
		assertEquals(Level.GameMode.Classic.Match3, PointsCalcStati.get_pointThisGameTimeFinal());
		synchronized (_screen.game) {
			for (int c = 3; c <= 5; c++) {
				assertTrue(_jewels[2][c].get_statusJewel() instanceof Disappear);
			}
		}
		assertTrue(_screen.waitFor(() -> _sounds.wasResourcePlayed(R.raw.disapp3), 3000));

		// The jewels above fall one row and new ones come in on top.
		assertTrue(_screen.waitFor(() -> _jewels[0][4].get_statusJewel() instanceof MoveByDirection, 5000));
		String[] falling = _screen.board();
		for (int c = 3; c <= 5; c++) {
			// Each cleared column shifts down by one row. For column 3, the W from row 1 lands in
			// row 2 and the G from row 0 lands in row 1.
			assertEquals(swapped[1].charAt(c), falling[2].charAt(c));
			assertEquals(swapped[0].charAt(c), falling[1].charAt(c));
		}

		// All lands, cascades resolve, the shown score rolls up to the score and the bar follows.
		Set<Integer> shown = new HashSet<Integer>();
		ProgressBarCus bar = _screen.game.get_panel().get_progressBar();
		assertTrue(_screen.waitFor(() -> {
			shown.add(PointsCalcStati.get_pointsNow());
			return StatusJudgeSet.isAllStandby(_jewels)
					&& PointsCalcStati.get_pointsNow() == PointsCalcStati.get_pointThisGameTimeFinal()
					&& bar.getNowProgress() == bar.get_finalProgress();
		}, 10000));
		int score = PointsCalcStati.get_pointThisGameTimeFinal();
		assertTrue(shown.stream().anyMatch(p -> p > 0 && p < score));
		// The bar's target is score / level-1 maximum × ProgressTotalWidth.
		assertEquals((float) score / Level.GameMode.Classic.getThisLevelMaxPoint(1) * ProgressBarCus.ProgressTotalWidth,
				bar.get_finalProgress(), 0.01f);
		assertFalse(hasRun(_screen.board()));
		synchronized (_screen.game) {
			for (int r = 0; r < 8; r++) {
				for (int c = 0; c < 8; c++) {
					// Once landed, every jewel sits at its row's top, r × Jewel.Height. Row 3, for
					// example, is at 3 × Height.
					assertEquals(r * Jewel.Height, _jewels[r][c].get_MoveAgru().getleftOrTop(MatchJudgeSet.XOrY.Y), 0f);
				}
			}
		}
		assertTrue(_screen.waitFor(() -> _sounds.wasResourcePlayed(R.raw.jewel_down), 3000));
	}

	@Test
	public void dragWithoutMatchSwapsBackWithWrongSound() throws Exception {
		_screen.setBoard(BOARD);
		_sounds.clearPlayed();

		_screen.touchJewel(MotionEvent.ACTION_DOWN, 4, 4);
		_screen.touchJewel(MotionEvent.ACTION_MOVE, 4, 5);
		// Dragging W at (4,4) onto Y at (4,5) swaps them at once: GOPRWYBG→GOPRYWBG. No run forms.
		assertEquals("GOPRYWBG", _screen.board()[4]);

		assertTrue(_screen.waitFor(() -> _sounds.wasResourcePlayed(R.raw.wrong) && StatusJudgeSet.isAllStandby(_jewels), 5000));
		assertArrayEquals(BOARD, _screen.board());
		assertEquals(0, PointsCalcStati.get_pointThisGameTimeFinal());

		// a drag on past the board's bottom edge swaps with the jewel below
		_screen.touchJewel(MotionEvent.ACTION_DOWN, 6, 3);
		// The x is the centre of column 3. The y is 10 px below the top of row 8, past the last
		// row, 7.
		_screen.touch(MotionEvent.ACTION_MOVE, 3 * Jewel.Width + Jewel.Width / 2f, 8 * Jewel.Height + 10);
		// G from (6,3) and P from (7,3) trade places: YYOPRWYB→YYOGRWYB.
		assertEquals("YYOGRWYB", _screen.board()[7]);
	}

	/** True when the board (rows of colour letters) holds 3 equal in a row or column. */
	static boolean hasRun(String[] b) {
		// Assumes 8 rows of 8 letters. The j < 6 and i < 6 bounds keep j+2 and i+2 inside the
		// board.
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				char c = b[i].charAt(j);
				if (j < 6 && b[i].charAt(j + 1) == c && b[i].charAt(j + 2) == c
						|| i < 6 && b[i + 1].charAt(j) == c && b[i + 2].charAt(j) == c) {
					return true;
				}
			}
		}
		return false;
	}

	/** The shadow of the SoundPool the app's sound manager plays through. */
	static ShadowSoundPool sounds() throws Exception {
		// The lookup is by the private field's name. Renaming _soundpool makes it throw
		// NoSuchFieldException.
		Field pool = SoundManagerImpl.class.getDeclaredField("_soundpool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(SoundManagerImpl.getInstance(RuntimeEnvironment.getApplication())));
	}
}
