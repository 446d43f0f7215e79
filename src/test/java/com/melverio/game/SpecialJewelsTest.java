package com.melverio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.JewelMatchStatus.MatchStats;
import com.melverio.game.sprite.jewel.status.StandBy;
import com.melverio.game.util.Reso.ColorResEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Special jewels through touches: in both boards an R from (6,2) drops into the bottom row
 * to finish R R _ R (four) or R R _ R R (five); the refill stays in row 0, away from the result.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialJewelsTest {
	private GameScreen _screen;
	private Jewel[][] _jewels;

	@Before
	public void start() throws Exception {
		_screen = new GameScreen(Level.GameMode.Classic);
		_jewels = _screen.game.get_jewels();
	}

	@After
	public void stop() {
		_screen.stop();
	}

	@Test
	public void lineOfFourLeavesFourJewelThatBombsItsNeighbours() throws Exception {
		_screen.setBoard("BGOPRWYB", "OPRWYBGO", "RWYBGOPR", "YBGOPRWY", "GOPRWYBG", "PRWYBGOP",
				"WYRROPRW", "RRYRORYB");
		// Swapping R at (6,2) with Y at (7,2) turns the bottom row into RRRROR YB, a line of four
		// in columns 0 to 3.
		swapAndWaitForScore(6, 2, 7, 2);
		assertEquals(Level.GameMode.Classic.Match4, PointsCalcStati.get_pointThisGameTimeFinal());
		synchronized (_screen.game) {
			Jewel four = _jewels[7][2];
			assertEquals(MatchStats.Four, four.get_matchStats());
			assertEquals(ColorResEnum.Red, four.get_colorEnum());
			assertTrue(four.get_statusJewel() instanceof StandBy && four.is_toDrawFourStar());
		}
		// After the fall the row reads W Y [R] R O R: R into (7,4) matches the Four's line.
		assertTrue(_screen.waitFor(() -> StatusJudgeSet.isAllStandby(_jewels), 10000));
		assertEquals("WYRRORYB", _screen.board()[7]);
		int before = PointsCalcStati.get_pointThisGameTimeFinal();
		// R at (7,5) and O at (7,4) trade places, giving W Y R R R O. The Four at (7,2) heads that
		// line.
		boolean[][] bombs = swapAndWaitForScore(7, 5, 7, 4);
		assertEquals(before + Level.GameMode.Classic.MatchincludeFour, PointsCalcStati.get_pointThisGameTimeFinal());
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				// The ring is the 3×3 block around the Four at (7,2), cut off by the bottom edge.
				// (7,3) clears as part of the line instead.
				boolean ring = r >= 6 && c >= 1 && c <= 3 && !(r == 7 && c == 3); // (7,3) just clears
				assertEquals("bomb at " + r + "," + c, ring, bombs[r][c]);
			}
		}
	}

	@Test
	public void lineOfFiveLeavesFireJewelThatClearsTheColourItIsSwappedWith() throws Exception {
		_screen.setBoard("BGOPRWYB", "OPRWYBGO", "RWYBGOPR", "YBGOPRWY", "GOPRWYBG", "PRWYBGOP",
				"WYRGOPRW", "RRYRRWYB");
		// The swap turns RRYRRWYB into RRRRR in columns 0 to 4, a line of five.
		swapAndWaitForScore(6, 2, 7, 2);
		assertEquals(Level.GameMode.Classic.Match5, PointsCalcStati.get_pointThisGameTimeFinal());
		synchronized (_screen.game) {
			assertEquals(MatchStats.Five, _jewels[7][2].get_matchStats());
			assertEquals(ColorResEnum.FireJewel, _jewels[7][2].get_colorEnum());
		}
		assertTrue(_screen.waitFor(() -> StatusJudgeSet.isAllStandby(_jewels), 10000));
		String[] board = _screen.board();
		assertEquals('Y', board[6].charAt(2));

		// Swaps the fire jewel up with the Y just checked at (6,2).
		boolean[][] bombs = swapAndWaitForScore(7, 2, 6, 2);
		assertFalse(String.join("", _screen.board()).contains("F"));
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				// Every cell that held Y shows a bomb, and no other cell does.
				assertEquals("bomb at " + r + "," + c, board[r].charAt(c) == 'Y', bombs[r][c]);
			}
		}
	}

	/** Taps the two jewels, waits until the score changes and returns which jewels show a bomb at that frame. */
	private boolean[][] swapAndWaitForScore(int row1, int column1, int row2, int column2) throws Exception {
		int before = PointsCalcStati.get_pointThisGameTimeFinal();
		// Overwritten on every poll, so it holds the frame on which the score first changed. It is
		// read without the game's lock.
		boolean[][] bombs = new boolean[8][8];
		_screen.tap(row1, column1);
		_screen.tap(row2, column2);
		assertTrue(_screen.waitFor(() -> {
			for (int r = 0; r < 8; r++) {
				for (int c = 0; c < 8; c++) {
					bombs[r][c] = _jewels[r][c].is_toDrawBomb();
				}
			}
			return PointsCalcStati.get_pointThisGameTimeFinal() != before;
		}, 5000));
		return bombs;
	}
}
