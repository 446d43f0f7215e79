package com.melverio.game;

import android.os.Handler;

import com.melverio.game.jewels.R;
import com.melverio.game.sprite.AllwordBonus;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.JewelMatchStatus;
import com.melverio.game.sprite.jewel.JewelMoveAgru;
import com.melverio.game.sprite.jewel.status.MoveByDirection;
import com.melverio.game.sprite.jewel.status.MoveChangePlace;
import com.melverio.game.sprite.jewel.status.StatusAbstract;
import com.melverio.game.util.Constants;
import com.melverio.game.util.Reso;
import com.melverio.game.util.ToolsStati;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Turns touches on the 8x8 board into a selection and a swap, keeping the first touched jewel in
 * _lastJewel until a neighbour is touched or the selection is dropped.
 */
public class TouchAndClick implements Serializable{

	/**
	 * Duration of a swap in milliseconds; MoveChangePlaceSetJewel divides the distance by it, so
	 * each jewel covers its full distance in this time.
	 */
	private static final float Time = 200;// 几毫秒
	
	private Jewel _lastJewel;
	
	/**
	 * in fact _jewelsClick matching not need to save,,,for the view using
	 */
	private Jewel[] _JewelsClick = new Jewel[2];
	private ArrayList<Jewel> _fiveArrayList = new ArrayList<Jewel>();
	private Jewel[][] _jewels;
	private GameImplJewel _game;
	int[] _ijback = new int[2];

	public TouchAndClick(GameImplJewel game, Jewel[][] jewels, Handler handler) {
		_jewels = jewels;
		_game = game;
	}

	/**
	 * called by onTouchEvent's view'ActionEvent.MOVE
	 * 
	 * @param logicX
	 * @param logicY
	 */
	public synchronized void MoveTouch(float logicX, float logicY) {
		setJewels(logicX, logicY, true);
	}

	/**
	 * called by onTouchEvent's view'ActionEvent.DOWN
	 * 
	 * @param logicX
	 * @param logicY
	 */
	public synchronized void downTouch(float logicx, float logicy) {
		setJewels(logicx, logicy, false);
	}

	private int getRow(Jewel lastJewel, int num) {
		return lastJewel.get_row() + num;
	}

	private int getColumn(Jewel jewel, int num) {
		return jewel.get_column() + num;
	}

	/**
	 * get row and column from touch and get final Jewel object
	 * 
	 * @param logicx
	 * @param logicy
	 * @param isMove
	 */
	private void setJewels(float logicx, float logicy, boolean isMove) {
		int column = x2column(logicx);
		int row = y2row(logicy);

//		get a object of nearBy Jewel
		if (isMove && _lastJewel != null) {
			// During a drag the finger may be several cells away, so the target is pinned to the
			// one neighbour in the dominant direction (1 right, 2 left, 4 up, 8 down); any other
			// result leaves row and column as they are. The direction is taken from the touched
			// cell itself, so a finger past the board's edge still points away from the jewel.
			int direc = getNowDirecOfLast(_lastJewel, (int) (logicy / Jewel.Height),
					(int) (logicx / Jewel.Width));
			if (direc == MatchJudgeSet.Right) {
				row = getRow(_lastJewel, 0);
				column = getColumn(_lastJewel, 1);
			} else if (direc == MatchJudgeSet.Left) {
				row = getRow(_lastJewel, 0);
				column = getColumn(_lastJewel, -1);
			} else if (direc == MatchJudgeSet.Up) {
				row = getRow(_lastJewel, -1);
				column = getColumn(_lastJewel, 0);
			} else if (direc == MatchJudgeSet.Down) {
				row = getRow(_lastJewel, 1);
				column = getColumn(_lastJewel, 0);
			}
		}

		// Off-board touches get Constants.DEFAULT from x2column or y2row, which fails this range
		// check and so is ignored.
		if (ToolsStati.isBetweenLong(row, 0L, 7L)
				&& ToolsStati.isBetweenLong(column, 0L, 7L)) {

			if (_lastJewel != null)// true---has last Jewel
			{
				if (ToolsStati.isNear(_lastJewel,// come without a null Object
						_jewels[row][column])// near by -------but maybe is same
				// one(with no down)
				) {

					// Refuses the swap while anything is still animating or falling, so a fast
					// second touch cannot start a swap over a moving board.
					if (isBoardBusy(column, row))
						return;

					AllwordBonus.resetBonusWord();
					_game.get_jewelsClazz().resetBright();
					// A jewel without a judge argument cannot be swapped; the selection is kept so
					// the player can pick again.
					if (_lastJewel.get_judgeArgu() == null
							|| _jewels[row][column].get_judgeArgu() == null)// plainJewel
					{
						return;
					}
					// moving making
					if (ifIncludFive(row, column, _lastJewel)) {
						_game.get_jewelsClazz().resetHit();
						_game.get_calcFromeAll().initJewelFlash(true,
								_fiveArrayList);
					} else {
						setMoveAgru(_lastJewel, _jewels[row][column]);
						_JewelsClick[0] = _lastJewel;
						_JewelsClick[1] = _jewels[row][column];
						set_toJudgeJewel(_lastJewel, _jewels[row][column], true);
					}
					// A selection is used up after one swap attempt, whichever path ran.
					nullLast();

				} else if (row != _lastJewel.get_row()
						|| column != _lastJewel.get_column())
					// without match direct for the seleted Jewels,change last
					// Jewel
					setLastAndStatusByDowmnClick(column, row, isMove);
			} else
				setLastAndStatusByDowmnClick(column, row, isMove);
		}
	}

	/**
	 * // judge the row and column NeedNot NULL Jewel in the table
	 * 
	 * @param column
	 * @param row
	 * @return
	 */
	private boolean isBoardBusy(int column, int row) {
		boolean busy = false;
		if (_jewels[row][column].get_statusJewel() == null)// maybe have not
			// update canvas(so quick
			// touch) and
			busy = true;
		if (haveMcp())// like above
			busy = true;
		if (_jewels[row][column].get_MoveAgru().getSpeed(MatchJudgeSet.XOrY.Y) != 0)// clicked
			// Jewel
			// is
			// tumbling
			busy = true;
		if (_jewels[row][column].get_statusJewel() instanceof MoveChangePlace)
			busy = true;
		if (_jewels[row][column].get_statusJewel() instanceof MoveByDirection)
			busy = true;
		if (!StatusJudgeSet.isAllStandby(_jewels))
			busy = true;
		return busy;
	}

	/**
	 * get Now Direction Of last Jewel
	 * 
	 * @param lastJewel
	 * @param row
	 * @param column
	 * @return
	 */
	private int getNowDirecOfLast(Jewel lastJewel, int row, int column) {
		int lastRow = lastJewel.get_row();
		int lastColumn = lastJewel.get_column();

		int disR = row - lastRow;// distanceOfRow between now Jewel and last
		// Jewel
		int disC = column - lastColumn;// distanceOfColumn between now Jewel and
		// last Jewel
		// direction
		int direc = 0;
		// Diagonal ties resolve in test order, so equal row and column distances favour right (1)
		// or down (8) before left or up. Example: disR=2, disC=2 gives 1.
		if (disR >= -disC && disR <= disC)
			direc = MatchJudgeSet.Right;
		else if (disR >= -disC && disR >= disC)
			direc = MatchJudgeSet.Down;
		else if (disR <= -disC && disR >= disC)
			direc = MatchJudgeSet.Left;
		else if (disR <= -disC && disR <= disC)
			direc = MatchJudgeSet.Up;
		// Same cell gives no direction; the sentinel matches none of the cases in setJewels, so
		// the touched row and column are used unchanged.
		if (disR == 0 && disC == 0)
			direc = (int) Constants.DEFAULT;
		return direc;
	}

	/**
	 * get row of a current touched jewel
	 * 
	 * @param logicy
	 * @return
	 */
	private int y2row(float logicy) {
		// Truncation maps a point to its cell; a negative coordinate just above -Height still
		// truncates to 0.
		int row = (int) ((logicy - Constants.OFFSETY) / Jewel.Height);
		if (!(row >= 0 && row < Constants.ROW_NUMBER)) {
			row = (int) Constants.DEFAULT;
		}
		return row;
	}

	/**
	 * get column of a current touched jewel
	 * 
	 * @param logicx
	 * @return
	 */
	private int x2column(float logicx) {
		int column = (int) ((logicx - Constants.OFFSETX) / Jewel.Width);
		if (!(column >= 0 && column < Constants.COLUMN_NUMBER)) {
			column = (int) Constants.DEFAULT;
		}
		return column;
	}

	/**
	 * This method can call several place,, if call to mach from clicked,,, then
	 * first change position must do be moveAGRu but must do not change Color
	 * first exchange Color second,, then by previous conditions exchange is
	 * good!!!
	 * 
	 * @param _lastJewel
	 * @param jewel
	 */
	public static void setMoveAgru(Jewel _lastJewel, Jewel jewel) {

		// Both jewels get their move targets before exchange, because exchange swaps their board
		// positions and the destinations must come from the places they had before.
		MoveChangePlaceSetJewel(_lastJewel, jewel);
		MoveChangePlaceSetJewel(jewel, _lastJewel);
		_lastJewel.exchange(jewel);
	}

	private boolean ifIncludFive(int row, int column, Jewel _lastJewel) {
		boolean includeFive;
		Jewel clickJewel = _jewels[row][column];
		if (clickJewel.get_matchStats() == JewelMatchStatus.MatchStats.Five
				&& _lastJewel.get_matchStats() == JewelMatchStatus.MatchStats.Five) {
			// Two Five jewels swapped together are not handled as a colour clear here; they go
			// through the normal swap.
			includeFive = false;
		} else {
			includeFive = JudgeFiveAndaddSameColor(_lastJewel, clickJewel);// have
			// one
			// Selected
			// Jewel
			// is
			// Five
			if (!includeFive)
				includeFive = JudgeFiveAndaddSameColor(clickJewel, _lastJewel);// have
			// one
			// Selected
			// Jewel
			// is
			// Five
		}
		return includeFive;
	}

	private boolean JudgeFiveAndaddSameColor(Jewel oneJewel, Jewel anotherJewel) {
		_fiveArrayList.clear();
		// Scans from the front while a second cursor walks back from the last cell, adding jewels
		// of the target colour from both ends so the flash list alternates front and back.
		_ijback[0] = _jewels.length - 1;
		_ijback[1] = _jewels[0].length - 1;
		if (oneJewel.get_matchStats() == JewelMatchStatus.MatchStats.Five) {
			_fiveArrayList.add(oneJewel);
			_fiveArrayList.add(anotherJewel);

			Reso.ColorResEnum color = anotherJewel.get_colorEnum();
			for (int i = 0; i < _jewels.length; i++) {
				for (int j = 0; j < _jewels[0].length; j++) {
					Jewel jewelnew = _jewels[i][j];
					if (jewelnew.get_colorEnum() == color) {
						_fiveArrayList.add(jewelnew);
						// deal ref
						Jewel jewelback = _jewels[_ijback[0]][_ijback[1]];
						while (jewelback.get_colorEnum() != color) {
							_ijback = ijbackDecrease(_ijback);
							jewelback = _jewels[_ijback[0]][_ijback[1]];
						}
						// Stops once the front and back cursors meet or cross, by comparing
						// row-major positions. Example on 8 columns: (1,2) is 11 and (1,3) is 12.
						if ((_jewels[0].length * i + j + 1) >= (_ijback[0]
								* _jewels[0].length + _ijback[1] + 1))
							return true;

						_fiveArrayList.add(jewelback);
						_ijback = ijbackDecrease(_ijback);
					}
				}
			}
		}

		return false;
	}

	/**
	 * Steps the cursor one cell back in row-major order, wrapping to the end of the row above.
	 */
	private int[] ijbackDecrease(int[] ijback) {
		ijback[1]--;
		if (ijback[1] < 0) {
			ijback[1] = _jewels[0].length - 1;
			ijback[0]--;
		}
		return ijback;
	}

	public void nullLast() {
		if (_lastJewel != null) {
			_lastJewel.setTouchDown(false);
			_lastJewel = null;
		}
	}

	/**
	 * if haveMcp
	 * 
	 * @return
	 */
	private boolean haveMcp() {
		for (int i = 0; i < _jewels.length; i++) {
			for (int j = 0; j < _jewels[0].length; j++) {
				if (_jewels[i][j].get_statusJewel() instanceof MoveChangePlace) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * exchange only Color ,change position not done here!!!
	 * 
	 * @param column
	 * @param row
	 */
	public void exchangeColorAndMatch(int column, int row) {

		exchangeColor(_lastJewel, _jewels[row][column]);

		JewelMatchStatus.MatchStats matchSta = _lastJewel.get_matchStats();
		_lastJewel.set_matchStats(_jewels[row][column].get_matchStats());
		_jewels[row][column].set_matchStats(matchSta);
	}

	public static void exchangeColor(Jewel jewel1, Jewel jewel2) {
		Reso.ColorResEnum colorRes = jewel1.get_colorEnum();
		jewel1.set_colorEnum(jewel2.get_colorEnum());
		jewel2.set_colorEnum(colorRes);
	}

	/**
	 * if the two determined for Move,,,judge if Kill
	 * 
	 * @param _lastJewel
	 * @param jewel
	 * @param ismatch
	 */
	public static void set_toJudgeJewel(Jewel _lastJewel, Jewel jewel,
			boolean ismatch) {
		_lastJewel.set_toJudgeJewel(ismatch);
		jewel.set_toJudgeJewel(ismatch);
	}

	/**
	 * also play sounds
	 * 
	 * @param column
	 * @param row
	 * @param isMove
	 */
	private void setLastAndStatusByDowmnClick(int column, int row,
			boolean isMove) {
		// Only a press, not a drag, changes the selection; the previous jewel returns to stand-by
		// first.
		if (!isMove) {// the before last change statu
			_game.playPool(R.raw.select);
			if (_lastJewel != null) {
				_lastJewel.setStatus(StatusAbstract.StatusType.StandBy);
				_lastJewel.setTouchDown(false);
			}

			selectJewel(column, row);
		}
	}

	private void selectJewel(int column, int row) {
		_lastJewel = _jewels[row][column];
		_lastJewel.setTouchDown(true);
	}

	/**
	 * like those this method only is for match moving ,,,also can used for
	 * deal- Flash serial jewel,,no Move(Down)
	 * 
	 * @param operatJewel
	 * @param sourcejewels
	 */
	public static void MoveChangePlaceSetJewel(Jewel operatJewel,
			Jewel sourcejewels) {
		JewelMoveAgru opMOAgru = operatJewel.get_MoveAgru();
		opMOAgru.setDesAll(sourcejewels);
		opMOAgru.setInitAllFromLeTop(opMOAgru);

		operatJewel.setStatus(StatusAbstract.StatusType.MoveChangePlace);
		// Speed is distance per millisecond. Example: 48 units over 200 ms gives 0.24.
		opMOAgru.setSpeed(MatchJudgeSet.XOrY.X, (opMOAgru.getDes(MatchJudgeSet.XOrY.X) - opMOAgru
				.getleftOrTop(MatchJudgeSet.XOrY.X))
				/ Time);
		opMOAgru.setSpeed(MatchJudgeSet.XOrY.Y, (opMOAgru.getDes(MatchJudgeSet.XOrY.Y) - opMOAgru
				.getleftOrTop(MatchJudgeSet.XOrY.Y))
				/ Time);
	}

	/**
	 * @param _lastJewel
	 *            the _lastJewel to set
	 */
	public void set_lastJewel(Jewel _lastJewel) {
		this._lastJewel = _lastJewel;
	}

	/**
	 * @return the _lastJewel
	 */
	public Jewel get_lastJewel() {
		return _lastJewel;
	}

	/**
	 * @return the _JewelsClick
	 */
	public Jewel[] get_JewelsClick() {
		return _JewelsClick;
	}

	private static final long serialVersionUID = -4398615000993287439L;
}
