/*
 * Finds and scores runs of three or more same-colored jewels on a grid and searches for a swap
 * that would create one. Jewels link to their neighbors, and runs are counted by walking those
 * links while the neighbor is in StandBy. Each jewel keeps its counts in its own JudgeAgru, which
 * callers reset before judging. Each jewel of a found run is flagged as already counted on that
 * axis, so later jewels in a scan skip that axis. Static flags and counters (IsHit, hitJewels, the
 * match position, PointsCalcStati) carry state between calls.
 */
package com.melverio.game;

import com.melverio.game.jewels.R;
import com.melverio.game.sprite.AllwordBonus;
import com.melverio.game.sprite.AllwordBonus.BonusWords;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.Jewel.JudgeAgru;
import com.melverio.game.sprite.jewel.JewelMatchStatus.MatchStats;
import com.melverio.game.sprite.jewel.status.StandBy;
import com.melverio.game.util.Constants;
import com.melverio.game.util.Reso;
import com.melverio.game.util.Reso.ColorResEnum;
import com.melverio.game.util.ToolsStati.Direc;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MatchJudgeSet implements Serializable {
	enum TempStatus {
		sameNeighbor, Uncheck, Unmatch;
	}

	/**
	 * Axis selector: X means the row (left/right), Y means the column (up/down); getoppsite flips
	 * between them.
	 */
	public enum XOrY {
		X(1), Y(2);
		int _index;

		XOrY(int index) {
			_index = index;
		}

		public XOrY getoppsite() {
			return this == X ? Y : X;
		}
	}

	private static final long serialVersionUID = -6123275106045890405L;
	/**
	 * Direction codes compared with ==, not combined as flags; used by JudgeJewelByDirec,
	 * getJewelNext and setJewelMatch.
	 */
	public static final int Down = 8;
	public static final int Left = 2;
	public static final int Right = 1;
	public static final int Up = 4;
	/**
	 * Shared result array reused by every changePlaceAndJudgeHit call, so a returned array is
	 * overwritten by the next search.
	 */
	private static final Jewel[] hitJewels = new Jewel[2];
	/**
	 * True only while a trial swap is tested; judgeOneJewel2MatchAllDire then skips match
	 * counting, neighbor marking and scoring, so the test leaves no score behind.
	 */
	public static boolean IsHit = false;

	/**
	 * Set once a run judged by judgeJewelAllDireExprient reaches the requested length; while true,
	 * that method reports no match for any jewel.
	 */
	public static boolean reachNumber = false;

	/**
	 * Screen position of the jewel that last started a new match group, used to place bonus words.
	 */
	private static float MatchCountLeft;

	private static float MatchCountTop;

	/**
	 * All state of this class is static, and Java serialization does not write static fields, so
	 * counters and flags are not saved with an instance.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();

	}

	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	/**
	 * Counts the run through the jewel on each axis not already claimed by another jewel's run.
	 * Example: two same-colored StandBy jewels to the right and one to the left give countRow
	 * 2+1=3, indexFromRight 3, then 3+1=4.
	 */
	private static JudgeAgru basicTempAgru(Jewel jewel) {
		JudgeAgru judgAgru = jewel.get_judgeArgu();
		if (!judgAgru.rowMatchByOther) {
			judgAgru.countRow = JudgeJewelByDirec(jewel, Right) + 1;
			judgAgru.indexFromRight = judgAgru.countRow;
			judgAgru.countRow += JudgeJewelByDirec(jewel, Left);
		}
		if (!judgAgru.columnMatchByOther) {
			judgAgru.countColumn = JudgeJewelByDirec(jewel, Up) + 1;
			judgAgru.indexFromeUp = judgAgru.countColumn;
			judgAgru.countColumn += JudgeJewelByDirec(jewel, Down);
		}
		if (judgAgru.countRow < 3
				&& judgAgru.countColumn < 3) {
			judgAgru.isincludMatchJewels = false;
		} else {
			judgAgru.isincludMatchJewels = true;
		}
		// On a tie the column axis wins.
		if (judgAgru.countRow > judgAgru.countColumn) {
			judgAgru.maxCount = judgAgru.countRow;
			judgAgru.maxDirec = XOrY.X;
		} else {
			judgAgru.maxCount = judgAgru.countColumn;
			judgAgru.maxDirec = XOrY.Y;
		}
		jewel.set_judgeArgu(judgAgru);
		return judgAgru;
	}

	/**
	 * A fire jewel counts as a hit with any neighbor inside the grid, with no color test.
	 * Otherwise the colors are swapped only for the test and then restored.
	 */
	private static Jewel[] changePlaceAndJudgeHit(Jewel[][] jewels,
			GameImplJewel game, Direc direction, int i, int j) {
		hitJewels[0] = null;
		hitJewels[1] = null;
		Jewel jewelnext = getNextJewel(jewels, i, j, direction);
		if (jewelnext != null) {
			if (jewels[i][j].get_colorEnum() == ColorResEnum.FireJewel) {
				hitJewels[0] = jewels[i][j];
				hitJewels[1] = jewelnext;
				return hitJewels;
			}
			if (jewels[i][j].get_colorEnum() != jewelnext.get_colorEnum()) {
				// swap the colors temporarily to test for a match, then swap back
				TouchAndClick.exchangeColor(jewels[i][j], jewelnext);
				// Must be set before ismatch, or the trial swap would change Matchcount, mark
				// neighbors and add points.
				IsHit = true;
				if (ismatch(jewelnext, jewels[i][j], jewels, game)) {
					hitJewels[0] = jewels[i][j];
					hitJewels[1] = jewelnext;
				} else {
					// The swap fails, so the neighbor's facing side is marked checked and the same
					// pair is not tried again from that neighbor.
					setnextjewelHitCheck(jewelnext, direction);
				}
				IsHit = false;
				TouchAndClick.exchangeColor(jewels[i][j], jewelnext);
			} else {
				setnextjewelHitCheck(jewelnext, direction);
			}
		}
		return hitJewels;
	}

	/**
	 * Reads the flag for the given side; a Direc outside the four cases reads as unchecked.
	 */
	private static boolean getHitCheck(Jewel jewel, Direc direc) {
		boolean alreadyCheck = false;
		switch (direc) {
		case left:
			alreadyCheck = jewel.get_hitcCheck().LeftalreadyCheck;
			break;
		case right:
			alreadyCheck = jewel.get_hitcCheck().rightalreadyCheck;
			break;
		case up:
			alreadyCheck = jewel.get_hitcCheck().upalreadyCheck;
			break;
		case down:
			alreadyCheck = jewel.get_hitcCheck().DownalreadyCheck;
			break;
		default:
			break;
		}
		return alreadyCheck;
	}

	/**
	 * Follows the neighbor link; an unknown direction code returns the jewel itself.
	 */
	private static Jewel getJewelNext(Jewel jewel, int direction) {
		switch (direction) {
		case Left:
			jewel = jewel.get_leftJewel();
			break;
		case Right:
			jewel = jewel.get_rightJewl();
			break;
		case Up:
			jewel = jewel.get_upJewl();
			break;
		case Down:
			jewel = jewel.get_downJewel();
			break;
		default:
			break;
		}
		return jewel;
	}

	/**
	 * Indexes the array directly: down is the next row (i+1), right is the next column (j+1);
	 * returns null past the edge.
	 */
	private static Jewel getNextJewel(Jewel[][] jewels, int i, int j,
			Direc direction) {
		Jewel jewelnext = null;
		if (direction == Direc.down) {
			if (i + 1 < Constants.ROW_NUMBER)
				jewelnext = jewels[i + 1][j];
		} else if (direction == Direc.up) {
			if (i - 1 >= 0)
				jewelnext = jewels[i - 1][j];
		} else if (direction == Direc.left) {
			if (j - 1 >= 0)
				jewelnext = jewels[i][j - 1];
		} else if (direction == Direc.right) {
			if (j + 1 < Constants.COLUMN_NUMBER)
				jewelnext = jewels[i][j + 1];
		}
		return jewelnext;
	}

	/**
	 * Returns true only when the board holds no fire jewel at all. Width is taken from the first
	 * row, so the grid is treated as rectangular.
	 */
	public static boolean isFewerThanNumberOfFireBall(Jewel[][] jewels) {
		int fireCount = 0;
		for (int i = 0; i < jewels.length; i++) {
			for (int j = 0; j < jewels[0].length; j++) {
				if (jewels[i][j].get_colorEnum() == Reso.ColorResEnum.FireJewel)
					fireCount++;
			}
		}
		return fireCount < 1;
	}

	public static boolean ismatch(Jewel _lastJewel, Jewel _jewelsNow,
			Jewel[][] _jewels, GameImplJewel _game) {
		return ismatch(_lastJewel, _jewelsNow, _jewels, _game, false);
	}

	/**
	 * judge if the two jewels can match
	 * 
	 * @param _lastJewel
	 *            the first jewel
	 * @param _jewelsNow
	 *            the second jewel
	 * @param _jewels
	 *            the whole jewels,to reset the judge arguments of them
	 * @param _game
	 *            to check if match make sound and show words
	 * @return true if match
	 */
	public static boolean ismatch(Jewel _lastJewel, Jewel _jewelsNow,
			Jewel[][] _jewels, GameImplJewel _game, boolean isClick) {
		boolean ismatch1;
		boolean ismatch2;
		_lastJewel.get_judgeArgu().reset();
		_jewelsNow.get_judgeArgu().reset();
		resetAllJudgeAgru(_jewels);
		ismatch1 = judgeOneJewel2MatchAllDire(_lastJewel, false, _game).isincludMatchJewels;
		// The first increment needs isClick; the second below happens whenever both jewels match,
		// whatever isClick is.
		if (isClick && ismatch1)
			PointsCalcStati.MatchountInOneClick++;
		ismatch2 = judgeOneJewel2MatchAllDire(_jewelsNow, false, _game).isincludMatchJewels;
		if (ismatch2 && ismatch1)
			PointsCalcStati.MatchountInOneClick++;
		return ismatch1 || ismatch2;
	}

	/**
	 * judge if two or more than two jewels can match and do match and set the
	 * points
	 */
	private static int Judge2MatchAllJewels(Jewel[][] jewels, GameImplJewel game) {
		resetAllJudgeAgru(jewels);
		int matchCount = 0;
		for (int i = 0; i < jewels.length; i++) {
			for (int j = 0; j < jewels[0].length; j++) {
				JudgeAgru judgAgru;
				judgAgru = judgeOneJewel2MatchAllDire(jewels[i][j], false, game);
				if (judgAgru.isincludMatchJewels) {
					matchCount++;
				}
			}
		}
		setBonusWords(MatchCountLeft, MatchCountTop, game);
		return matchCount;
	}

	/**
	 * to judges if there will be really can hit when user change two nearby
	 * jewels and set this status of jewels
	 * 
	 * @param game
	 *            to check if match make sound and show words
	 */
	public static Jewel[] judgeAllForHit(Jewel[][] jewels, GameImplJewel game) {
		Jewel[] hitJewels = null;
		resetAllJudgeAgru(jewels);
		for (int i = 0; i < jewels.length; i++) {
			for (int j = 0; j < jewels[0].length; j++) {
				jewels[i][j].get_hitcCheck().reset();
			}
		}
		for (int i = 0; i < jewels.length; i++) {
			for (int j = 0; j < jewels[0].length; j++) {
				for (int direcCount = 0; direcCount < Direc.values().length; direcCount++) {
					Direc direction = Direc.values()[direcCount];
					if (!getHitCheck(jewels[i][j], direction)
							|| jewels[i][j].get_colorEnum() == ColorResEnum.FireJewel) {
						hitJewels = changePlaceAndJudgeHit(jewels, game,
								Direc.values()[direcCount], i, j);
						if (hitJewels[0] != null) {
							return hitJewels;
						}
					}
				}
			}
		}
		return hitJewels;
	}

	/**
	 * Hands the marked board to StatusJudgeSet; when nothing matched, the bonus word state is
	 * reset.
	 */
	public static int JudgeAndSetAllJewels(Jewel[][] jewels, GameImplJewel game) {
		int matchCountAfterCompleteMove = Judge2MatchAllJewels(jewels, game);
		StatusJudgeSet.setStatusFromMatchAndBeginMove(jewels, game);
		if (matchCountAfterCompleteMove == 0) {
			AllwordBonus.resetBonusWord();
		}
		return matchCountAfterCompleteMove;
	}

	/**
	 * to jude if the jewel will match and the match status of it in all
	 * directions
	 * 
	 * @param jewel
	 *            the judged jewel
	 * @param isInit
	 *            true to skip setting the match status of the neighbors
	 * @return the judge argument of the jewel
	 */

	public static JudgeAgru judgeJewelAllDireExprient(Jewel jewel,
			boolean isInit, Jewel[][] jewels, int _number, GameImplJewel game) {
		JudgeAgru judgAgru = jewel.get_judgeArgu();
		judgAgru.countRow = JudgeJewelByDirec(jewel, Right) + 1;
		judgAgru.indexFromRight = judgAgru.countRow;
		judgAgru.countRow += JudgeJewelByDirec(jewel, Left);

		judgAgru.countColumn = JudgeJewelByDirec(jewel, Up) + 1;
		judgAgru.indexFromeUp = judgAgru.countColumn;
		judgAgru.countColumn += JudgeJewelByDirec(jewel, Down);

		if (judgAgru.countRow > judgAgru.countColumn) {
			judgAgru.maxCount = judgAgru.countRow;
			judgAgru.maxDirec = XOrY.X;
		} else {
			judgAgru.maxCount = judgAgru.countColumn;
			judgAgru.maxDirec = XOrY.Y;
		}
		if (judgAgru.maxCount >= _number)
			reachNumber = true;

		int min = min(jewel.get_row(), jewel.get_column(), _number);

		if (!reachNumber) {
			if (judgAgru.countRow > min || judgAgru.countColumn > min)
				judgAgru.isincludMatchJewels = false;
			else
				judgAgru.isincludMatchJewels = true;
		} else
			judgAgru.isincludMatchJewels = false;

		jewel.set_judgeArgu(judgAgru);
		if (!isInit) {
			setNeighborsMatchStatusFromTemp(jewel, judgAgru, game);
		}

		return judgAgru;
	}

	/***
	 * Judge how many Jewels are they match from the Jewel in the input
	 * direction, and add the result and Recurse to the next match Jewel
	 * 
	 * @param jewel
	 *            the judged Jewel
	 * @param direction
	 *            the direction to judging
	 * @return the number of match in the input direction
	 */

	public static int JudgeJewelByDirec(Jewel jewel, int direction) {
		int count = 0;
		Jewel jewelNext = null;
		if (direction == Right) {
			jewelNext = jewel.get_rightJewl();
		} else if (direction == Left) {
			jewelNext = jewel.get_leftJewel();
		} else if (direction == Up) {
			jewelNext = jewel.get_upJewl();
		} else if (direction == Down) {
			jewelNext = jewel.get_downJewel();
		}
		if (jewelNext != null) {
			if (jewelNext.get_statusJewel() instanceof StandBy
					&& jewel.get_colorEnum() == jewelNext.get_colorEnum()) {
				// judge the nextJewel if match in the same direction
				count++;
				// Recursive the nextJewel in the same direction if match
				count += JudgeJewelByDirec(jewelNext, direction);
			}
		}
		return count;
	}

	/**
	 * to judge if the jewel will match JewelsCount and the judge argument
	 * 
	 * @param jewel
	 *            the judged jewel
	 * @param isInit
	 *            true to skip counting, neighbor status and points
	 * @return the judge argument of the jewel
	 */
	public static JudgeAgru judgeOneJewel2MatchAllDire(Jewel jewel,
			boolean isInit, GameImplJewel game) {
		JudgeAgru judgAgru = basicTempAgru(jewel);
		if (!isInit && !IsHit) {
			setMatchCount(judgAgru, jewel);
			setNeighborsMatchStatusFromTemp(jewel, judgAgru, game);
			setPoint(judgAgru, game, jewel);
		}
		return judgAgru;
	}

	/**
	 * Returns the larger of row and column, capped at number. Example: row 3, column 1, number 5
	 * gives 3.
	 */
	private static int min(int row, int column, int number) {
		int max;
		if (row >= column)
			max = row;
		else
			max = column;
		int min;
		if (max >= number)
			min = number;
		else
			min = max;
		return min;
	}

	/**
	 * Marks the run in two passes that both start at this jewel. Example: countRow 4,
	 * indexFromRight 3 marks itself and two to the right, then 4-3+1=2 cells (itself and one to
	 * the left), four in all.
	 */
	private static void NeighborMatchOrUnmatch(Jewel jewel,
			JudgeAgru judgAgru, XOrY rowOrco) {
		int count;
		int direction;
		if (rowOrco == XOrY.Y) {
			count = judgAgru.indexFromeUp;
			direction = Up;
		} else {
			direction = Right;
			count = judgAgru.indexFromRight;
		}
		setJewelMatch(jewel, count, direction);
		if (rowOrco == XOrY.Y) {
			count = judgAgru.countColumn - judgAgru.indexFromeUp + 1;
			direction = Down;
		} else {
			count = judgAgru.countRow - judgAgru.indexFromRight + 1;
			direction = Left;
		}
		setJewelMatch(jewel, count, direction);
	}

	/**
	 * An axis whose run holds a four-status jewel scores nothing here; otherwise the score comes
	 * from PointsCalcStati.getPoint for the run length.
	 */
	private static int pointsBydirec(JudgeAgru judgAgru,
			XOrY xory, Jewel jewel, GameImplJewel game) {
		int point = 0;
		boolean includeFour;
		int count;
		if (xory == XOrY.X) {
			includeFour = judgAgru.IncludeFourInRow;
			count = judgAgru.countRow;
		} else {
			includeFour = judgAgru.IncludeFourInColumn;
			count = judgAgru.countColumn;
		}
		if (!includeFour) {
			point = PointsCalcStati.getPoint(count);
		}
		return point;
	}

	/**
	 * Width is taken from the first row, so every row must be at least that long.
	 */
	public static void resetAllJudgeAgru(Jewel[][] _jewels) {
		for (int i = 0; i < _jewels.length; i++) {
			for (int j = 0; j < _jewels[0].length; j++) {
				_jewels[i][j].get_judgeArgu().reset();
			}
		}
	}

	/**
	 * Runs once per completed move and clears that flag. Scanning from the last word to the first,
	 * it takes the first word whose threshold Matchcount reaches. It shows and sounds that word
	 * only if it has not appeared, and stops either way, so a lower word is never shown instead.
	 */
	private static void setBonusWords(float left, float top, GameImplJewel game) {
		BonusWords[] allWords;
		if (game.isOneComleteMoveBYdirec()) {
			game.setOneComleteMoveBYdirec(false);
			for (int i = BonusWords.values().length - 1; i >= 0; i--) {
				if (PointsCalcStati.Matchcount >= BonusWords.values()[i]._matchCount) {
					allWords = BonusWords.values();
					if (!allWords[i]._alreadyAppeared) {
						BonusWords word = allWords[i];
						word.init(left, top, 2, game.get_resources());
						game.playPool(word._soundRes);
					}
					return;
				}
			}
		}

	}

	/**
	 * Walks count jewels from this one along the direction. Statuses with index up to 3 become
	 * Match3. A status of index 4 is flagged to start its bomb, and the starting jewel records
	 * which axis holds it. Each visited jewel gets that axis flagged as claimed, so its own
	 * judging skips it.
	 */
	private static void setJewelMatch(Jewel jewel, int count, int direction) {
		Jewel nextJewel;
		count = Math.abs(count);
		nextJewel = jewel;
		while (count > 0) {
			if (nextJewel.get_matchStats()._index <= 3) {
				nextJewel.set_matchStats(MatchStats.Match3);
			} else if (nextJewel.get_matchStats()._index == 4) {
				nextJewel.get_judgeArgu().beginFourBomb = true;
				if (direction == Left
						|| direction == Right) {
					jewel.get_judgeArgu().IncludeFourInRow = true;
				} else
					jewel.get_judgeArgu().IncludeFourInColumn = true;
			}
			if (direction == Up
					|| direction == Down) {
				nextJewel.get_judgeArgu().columnMatchByOther = true;
			} else {
				nextJewel.get_judgeArgu().rowMatchByOther = true;
			}
			count--;
			nextJewel = getJewelNext(nextJewel, direction);
		}

	}

	/**
	 * A jewel with neither axis claimed and a run of three or more starts a new match group:
	 * Matchcount goes up and its position is saved. A jewel claimed on both axes lowers Matchcount
	 * by one.
	 */
	private static void setMatchCount(JudgeAgru judgAgru, Jewel jewel) {
		if (!judgAgru.columnMatchByOther && !judgAgru.rowMatchByOther
				&& (judgAgru.countRow >= 3
						|| judgAgru.countColumn >= 3)
				&& !IsHit) {
			PointsCalcStati.Matchcount++;
			MatchCountLeft = jewel.get_MoveAgru().getleftOrTop(XOrY.X);
			MatchCountTop = jewel.get_MoveAgru().getleftOrTop(XOrY.Y);
		}
		if (judgAgru.columnMatchByOther && judgAgru.rowMatchByOther)
			PointsCalcStati.Matchcount--;
	}

	/**
	 * For maxCount above 3, the loop runs from last to first, so the status kept is the
	 * first-declared one whose _index is at least maxCount. A count of 3 leaves the status
	 * unchanged here.
	 */
	private static void setMatchStaByMax(Jewel jewel, int maxCount) {
		for (int i = MatchStats.values().length - 1; i >= 0; i--) {
			if (maxCount > 3
					&& maxCount <= MatchStats.values()[i]._index)
				jewel.set_matchStats(MatchStats.values()[i]);
		}
		if (maxCount >= MatchStats.Five._index)
			jewel.set_matchStats(MatchStats.Five);
		JudgeAgru judge = jewel.get_judgeArgu();

		// Crossing runs, or one axis claimed by another run with three or more on the other, raise
		// the status to at least Four.
		if ((judge.countColumn >= 3 && judge.countRow >= 3)
				|| (judge.rowMatchByOther && judge.countColumn >= 3)
				|| (judge.columnMatchByOther && judge.countRow >= 3)) {
			if (jewel.get_matchStats()._index < 4) {
				jewel.set_matchStats(MatchStats.Four);
			}
		}
	}

	public static void setNeighborsMatchStatusFromTemp(Jewel jewel,
			JudgeAgru judgAgru, GameImplJewel game) {
		// Only axes with runs of three or more get their jewels marked, and the status upgrade
		// follows the marking.
		if (judgAgru.maxCount >= 3) {
			if (judgAgru.countRow >= 3) {
				NeighborMatchOrUnmatch(jewel, judgAgru, XOrY.X);

			}
			if (judgAgru.countColumn >= 3) {
				NeighborMatchOrUnmatch(jewel, judgAgru, XOrY.Y);

			}
			setMatchStaByMax(jewel, judgAgru.maxCount);
		}

	}

	/**
	 * Moving right into a neighbor is the same swap as that neighbor moving left, so the
	 * neighbor's opposite side is the one marked.
	 */
	private static void setnextjewelHitCheck(Jewel jewelnext,
			Direc direction) {
		switch (direction) {
		case left:
			jewelnext.get_hitcCheck().rightalreadyCheck = true;
			break;
		case right:
			jewelnext.get_hitcCheck().LeftalreadyCheck = true;
			break;
		case up:
			jewelnext.get_hitcCheck().DownalreadyCheck = true;
			break;
		case down:
			jewelnext.get_hitcCheck().upalreadyCheck = true;
			break;
		default:
			break;
		}
	}

	private static void setPoint(JudgeAgru judgAgru, GameImplJewel game,
			Jewel jewel) {
		if (!IsHit) {
			int pointrow = pointsBydirec(judgAgru, XOrY.X, jewel, game);
			int pointColumn = pointsBydirec(judgAgru, XOrY.Y, jewel, game);
			int point = pointrow + pointColumn;
			if (judgAgru.countRow >= 3
					&& judgAgru.countColumn >= 3)
				point += (judgAgru.countRow + judgAgru.countColumn - 5) * 10;
			SoundDisappAndSetPoint(judgAgru, game, jewel, point);
		}

	}

	/**
	 * For a run of three or more, a chain bonus of (Matchcount-1)*20 is added; with Matchcount 3
	 * that is 40. The total is then shown at the jewel's cell. The four-jewel sound plays when
	 * either axis held a four-status jewel.
	 */
	private static void SoundDisappAndSetPoint(JudgeAgru judgAgru,
			GameImplJewel game, Jewel jewel, int point) {

		float left = jewel.get_MoveAgru().getleftOrTop(XOrY.X);
		float top = jewel.get_MoveAgru().getleftOrTop(XOrY.Y);
		boolean includeFour = judgAgru.IncludeFourInRow || judgAgru.IncludeFourInColumn;
		if (Math.max(judgAgru.countRow, judgAgru.countColumn) >= 3) {
			int bonuspoint = (PointsCalcStati.Matchcount - 1) * 20;
			point += bonuspoint;
			PointsCalcStati.set_collisionPoint(point);
			game.get_pointbonusDisplayAlpha()[jewel.get_row()][jewel
					.get_column()].init(point, left, top);
			if (includeFour) {
				game.playPool(R.raw.disapp4);
			} else {
				game.playPool(R.raw.disapp3);
			}
		}
	}

}
