/*
 * Runs the board-wide per-frame checks of the jewel game through CalcFromAllJewel. It judges a
 * pending swap of two clicked jewels, clears the jewels of a five-match list once their flash
 * delay has passed and awards their points, every 300 ms looks for any move left while all jewels
 * stand by, and marks a hint pair on request. Setters and initJewelFlash raise flags that the next
 * CalcFromAllJewel call acts on. NextLvelOneTime rearms the one-time no-move notice.
 */
package com.melverio.game;

import com.melverio.game.jewels.R;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.JewelMatchStatus;
import com.melverio.game.sprite.jewel.status.StatusAbstract;
import com.melverio.game.util.Reso;
import com.melverio.game.util.TimeSnippets;

import java.io.Serializable;
import java.util.ArrayList;

public class CalcFromAll implements Serializable {

	private GameImplJewel _game;
	private Jewel[][] _jewels;
	private static final long serialVersionUID = -6852041315832672917L;

	private static final int[] intervalCheckIfNoMatch = {300};

	/**
	 * This instance is used only for the interval of the no-move check.
	 */
	private TimeSnippets _timeSnippets = new TimeSnippets();

	// judge Jewel Matched on whole board
	private boolean _toJudgeJewelAllForClick = false;
	public boolean is_toJudgeJewelAllForClick() {
		return _toJudgeJewelAllForClick;
	}

	private boolean _alreadySetNoMove;

	public CalcFromAll(GameImplJewel game, Jewel[][] jewels) {
		_game = game;
		_jewels = jewels;
	}

	public void CalcFromAllJewel() {

		// check whether the two clicked jewels make a match
		if (_toJudgeJewelAllForClick) {
			// The flag is cleared first so the swap is judged only once.
			_toJudgeJewelAllForClick = false;
			Jewel[] arrayClick = _game.get_touchAndClick().get_JewelsClick();
			// On a match the hint is cleared, both clicked jewels drop to standby with their
			// speeds reset, and statuses are set from the match; otherwise the pair goes back to
			// TouchAndClick with judging off and the wrong sound plays.
			if (MatchJudgeSet.ismatch(arrayClick[0], arrayClick[1], _jewels, _game, true)) {
				_game.get_jewelsClazz().resetHit();
				resetAllFromMCP(arrayClick);
				StatusJudgeSet.setStatusFromMatchAndBeginMove(_jewels, _game);
			} else {
				TouchAndClick.setMoveAgru(arrayClick[0], arrayClick[1]);
				TouchAndClick.set_toJudgeJewel(arrayClick[0], arrayClick[1], false);

				_game.playPool(R.raw.wrong);
			}
		}

		// to make the jewel matched on whole board disappear
		if (_JeweltoInvisableBomb) {
			// The comparison is strict, so with a zero delay clearing happens on the first frame
			// whose game time is past the start time.
			if (TimeSnippets.get_gameTime() > (_startFlashBombTime + DelayJewelInvisableBomb)) {
				for(int i = 0; i<_fiveArrayList.size();i++)
				{
					InvisableAndFiveBomb(_fiveArrayList.get(i),_game);
				}
				// The sound plays once for the whole list, and only if it has jewels.
				if (_fiveArrayList.size() > 0) {
					_game.playPool(R.raw.disapp4);
				}
				_JeweltoInvisableBomb = false;
			}
		}

		if (_delayFlashDisappearFlash) {
			// The flag clears 4000 ms after the flash start time.
			if (TimeSnippets.get_gameTime() > (_startFlashBombTime + DelayFlashDisappear)) {
				_delayFlashDisappearFlash = false;
			}
		}

		// periodically check whether any move is left on the board
		if (_timeSnippets.exceedIntervalCirculate(intervalCheckIfNoMatch, false, true)) {
			// judgeAllForHit returns a null first entry when no move exists.
			if (StatusJudgeSet.isAllStandby(_jewels)) {
				Jewel[] jewels = MatchJudgeSet.judgeAllForHit(_jewels, _game);	
				// _alreadySetNoMove limits setNoMove to one call until NextLvelOneTime, and a
				// completed level never triggers it.
				if (jewels[0] == null && !_alreadySetNoMove && !_game.is_levelComplete()) {
					_game.setNoMove();
					_alreadySetNoMove = true;
				}
			}
		}

		if (_toHit) {
			// Marks the first move found for both of its jewels; the request clears whether or not
			// a move exists.
			Jewel[] jewels = MatchJudgeSet.judgeAllForHit(_jewels, _game);
			if (null!=jewels[0]) {
				jewels[0].set_toHit(true);
				jewels[1].set_toHit(true);
			}
			_toHit = false;
		}
	}

	private boolean _toHit;

	public void set_toCalcHit(boolean _tohit) {
		this._toHit = _tohit;
	}

	
	public static final long DelayFlashVisable = 2000L;
	public static final long DelayJewelInvisableBomb = 0L;
	public static final long DelayFlashDisappear = 4000L;

	private boolean _JeweltoInvisableBomb, _delayFlashDisappearFlash;

	private ArrayList<Jewel> _fiveArrayList;
	
	private long _startFlashBombTime;

	/**
	 * The start time serves both delays; the list is kept by reference, so later changes to it
	 * show here.
	 */
	public void initJewelFlash(boolean _toClacJewelFlash, ArrayList<Jewel> fiveArrayList) {
		_delayFlashDisappearFlash = true;
		_JeweltoInvisableBomb = true;
		_fiveArrayList = fiveArrayList;
		_startFlashBombTime = TimeSnippets.get_gameTime();
	}

	public void NextLvelOneTime() {
		_alreadySetNoMove = false;
	}
	
	private void InvisableAndFiveBomb(Jewel cJFinish,GameImplJewel _game) {

		float x = cJFinish.get_MoveAgru()
				.getleftOrTop(MatchJudgeSet.XOrY.X);
		float y = cJFinish.get_MoveAgru()
				.getleftOrTop(MatchJudgeSet.XOrY.Y);

		// fire jewels and four-match jewels are not made invisible here
		if (cJFinish.get_colorEnum() != Reso.ColorResEnum.FireJewel
				&& cJFinish.get_matchStats() != JewelMatchStatus.MatchStats.Four) {
			cJFinish.set_isinvisableByFiveBomb(true);
		}

		// four-match jewels score double
		if (cJFinish.get_matchStats() != JewelMatchStatus.MatchStats.Four) {
			setPoint(cJFinish, _game, x, y, Level.gameMode.MatchIncudeFireBall );

		} else {
			// E.g. a base of 10 gives a four-match jewel 20 points.
			setPoint(cJFinish, _game, x, y, (Level.gameMode.MatchIncudeFireBall * 2));
		}

		cJFinish.setBombFiveFromMatch();
		
		cJFinish.set_matchStats(JewelMatchStatus.MatchStats.Uncheck);
	}


	private void setPoint(Jewel cJFinish, GameImplJewel _game, float x, float y, int point) {
		// The points go both to the score and to the bonus display of the jewel's own cell, at its
		// drawn position.
		PointsCalcStati.set_collisionPoint(point );
		_game.get_pointbonusDisplayAlpha()[cJFinish.get_row()][cJFinish
								.get_column()].init(point, x, y);
	}


	private void resetAllFromMCP(Jewel[] _jewelsClick) {
		ResetStanByFromMoveChangPlace(_jewelsClick[0]);
		ResetStanByFromMoveChangPlace(_jewelsClick[1]);
	}

	private void ResetStanByFromMoveChangPlace(Jewel _jewel) {

		// clear all the Move
		_jewel.get_MoveAgru().resetAllSpeed();

		_jewel.setStatus(StatusAbstract.StatusType.StandBy);
	}

	public void set_toJudgeJewelAllForClick(boolean toJudge,
			MatchJudgeSet.XOrY xOrY) {
		// The xOrY argument is ignored.
		this._toJudgeJewelAllForClick = toJudge;
	}

	/**
	 * Only color and match state move; each Jewel object stays in its board cell.
	 */
	public void exchangeColorAndMatch(Jewel jewel1, Jewel jewel2) {

		Reso.ColorResEnum color = jewel1.get_colorEnum();
		jewel1.set_colorEnum(jewel2.get_colorEnum());
		jewel2.set_colorEnum(color);

		JewelMatchStatus.MatchStats matchSta = jewel1.get_matchStats();
		jewel1.set_matchStats(jewel2.get_matchStats());
		jewel2.set_matchStats(matchSta);
	}

}
