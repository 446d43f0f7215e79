package com.melverio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.JewelMatchStatus.MatchStats;
import com.melverio.game.sprite.jewel.Jewels;
import com.melverio.game.sprite.jewel.status.Disappear;
import com.melverio.game.util.Reso.ColorResEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules play rests on: points per run length, the match-free new board, and how the board
 * judge (MatchJudgeSet, as after every fall) finds runs and scores crossings and chains.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {

	@Test
	public void pointsByRunLength() {
		// The static mode is set first, so the points do not depend on what an earlier test left
		// there.
		Level.gameMode = Level.GameMode.Action;
		// Runs of 3, 4 and 5 score 30, 40 and 50. Runs of 6, 7 and 8 add 20, 50 and 90 on top of
		// 50.
		int[] expected = { 30, 40, 50, 50 + 20, 50 + 50, 50 + 90 };
		for (int count = 3; count <= 8; count++) {
			assertEquals("run of " + count, expected[count - 3], PointsCalcStati.getPoint(count));
		}
	}

	@Test
	public void newBoardsHaveNoRunOfThree() {
		// Boards are generated anew each time, so several are checked, not one.
		for (int n = 0; n < 20; n++) {
			Jewels jewels = new Jewels(RuntimeEnvironment.getApplication().getResources(), null);
			jewels.getBitmap();
			String[] board = new String[8];
			for (int i = 0; i < 8; i++) {
				StringBuilder row = new StringBuilder();
				for (int j = 0; j < 8; j++) {
					// hasRun compares letters only, so 'a' plus the ordinal is enough.
					row.append((char) ('a' + jewels.get_jewels()[i][j].get_colorEnum().ordinal()));
				}
				board[i] = row.toString();
			}
			assertFalse(String.join("\n", board), PlayTest.hasRun(board));
		}
	}

	@Test
	public void judgeScoresCrossingAndChainAndLeavesFourAtTheCrossing() throws Exception {
		GameScreen screen = new GameScreen(Level.GameMode.Classic);
		try {
			// An L of R with its corner at (2,2), judged first, then a line of B in row 6.
			screen.setBoard("BGOPRWYB",
					"OPWWYBGO",
					"RWRRROPR",
					"YBROPRWY",
					"GORRWYBG",
					"PRWYBGOP",
					"WYBGBBBW",
					"BGOPRWYB");
			Jewel[][] jewels = screen.game.get_jewels();
			synchronized (screen.game) {
				MatchJudgeSet.JudgeAndSetAllJewels(jewels, screen.game);
				// L: 30 + 30 + crossing (3 + 3 - 5) * 10; B line: 30 + chain (2 - 1) * 20.
				assertEquals(70 + 50, PointsCalcStati.get_pointThisGameTimeFinal());
				// The L counts as one match, not two.
				assertEquals(2, PointsCalcStati.Matchcount);
				// The crossing cell is not cleared. It keeps its colour and becomes a Four jewel,
				// which is why (2,2) is missing from the cleared list.
				assertEquals(MatchStats.Four, jewels[2][2].get_matchStats());
				assertEquals(ColorResEnum.Red, jewels[2][2].get_colorEnum());
				// Cleared cells as row-column digit pairs: the L without its corner, plus row 6,
				// columns 4 to 6.
				String cleared = "23 24 32 42 64 65 66";
				for (int r = 0; r < 8; r++) {
					for (int c = 0; c < 8; c++) {
						assertEquals(cleared.contains("" + r + c), jewels[r][c].get_statusJewel() instanceof Disappear);
					}
				}
			}
		} finally {
			screen.stop();
		}
	}
}
