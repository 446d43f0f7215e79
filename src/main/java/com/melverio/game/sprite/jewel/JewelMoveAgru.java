/*
 * Holds one jewel's per-axis movement values: current left/top position, destination, initial
 * position, speed and acceleration, plus the grid row and column it was built with. Each value is
 * read and written through an XOrY axis selector, so callers use one getter or setter per kind of
 * value. Other jewels' values come in through Jewel.get_MoveAgru(): copy takes them over, and
 * exchange swaps position, destination, initial position and speed between two jewels.
 * resetStandby puts the position back at the grid cell given to the constructor.
 */
package com.melverio.game.sprite.jewel;

import com.melverio.game.MatchJudgeSet.XOrY;
import com.melverio.game.util.Constants;

import java.io.Serializable;

public class JewelMoveAgru implements Serializable {

	private static final long serialVersionUID = -1771714027834512783L;

	// column move use left
	private float _left, _leftDes, _leftInit;

	// row mov use top
	private float _top, _topDes, _topInit;

	/**
	 * Speeds are only stored and handed on here, through copy, exchange and setSpeedAll; no method
	 * in this class moves the position by them.
	 */
	private float _speedx, _speedy;

	/**
	 * Sets the current position first, then the destination, then the initial position; speed and
	 * acceleration are left as they are.
	 */
	public void init(float left, float top, float leftDes,
			float topDes, float leftInit, float topInit) {
		setleftOrTop(XOrY.X, left);
		setleftOrTop(XOrY.Y, top);

		setDes(XOrY.X, leftDes);
		setDes(XOrY.Y, topDes);
		setInit(XOrY.X, leftInit);
		setInit(XOrY.Y, topInit);
	}

	/**
	 * Only the current position changes; destination and initial values keep their old contents.
	 */
	public void setleftTopAll(float left, float top) {
		_left = left;
		_top = top;
	}

	public void setleftOrTop(XOrY direction, float leftOrtop) {
		if (direction == XOrY.X) {
			_left = leftOrtop;
		} else if (direction == XOrY.Y) {
			_top = leftOrtop;
		}
	}

	public float getleftOrTop(XOrY xOrY) {
		float re;
		switch (xOrY) {
		case X:
			re = _left;
			break;
		case Y:
			re = _top;
			break;
		default:
			// Constants.DEFAULT is returned for an axis other than X or Y, the same marker
			// setSpeedAll ignores.
			re = Constants.DEFAULT;
			break;
		}
		return re;
	}

	// Constants.DEFAULT marks a component that is left unchanged
	public void setSpeedAll(float speedx, float speedy) {
		if (speedx != Constants.DEFAULT)
			_speedx = speedx;
		if (speedy != Constants.DEFAULT)
			_speedy = speedy;

	}

	public float getSpeed(XOrY xOrY) {
		float re;
		switch (xOrY) {
		case X:
			re = _speedx;
			break;
		case Y:
			re = _speedy;
			break;
		default:
			re = Constants.DEFAULT;
			break;
		}
		return re;
	}

	/**
	 * Zero is also the value copy treats as "no speed", so a reset source leaves the receiver's
	 * speed untouched in copy.
	 */
	public void resetAllSpeed() {
		_speedx = 0;
		_speedy = 0;
	}

	public void setSpeed(XOrY xOrY, float speed) {
		switch (xOrY) {
		case X:
			_speedx = speed;
			break;
		case Y:
			_speedy = speed;
			break;
		}
	}

	/**
	 * The destination is the cell's grid corner with no offset: column 3 gives _leftDes = 3 *
	 * Jewel.Width. resetStandby adds Constants.OFFSETX/OFFSETY on top of that.
	 */
	public void setDesAll(Jewel source) {
		_leftDes = source.get_column() * Jewel.Width;
		_topDes = source.get_row() * Jewel.Height;
	}

	public void setDes(XOrY xOrY, float desleftOrtop) {
		switch (xOrY) {
		case X:
			_leftDes = desleftOrtop;
			break;
		case Y:
			_topDes = desleftOrtop;
			break;
		}
	}

	public float getInit(XOrY rowOrc) {
		float re;
		switch (rowOrc) {
		case X:
			re = _leftInit;
			break;
		case Y:
			re = _topInit;
			break;
		default:
			re = Constants.DEFAULT;
			break;
		}
		return re;
	}

	/**
	 * The initial position is taken from the source's current position, not from the source's own
	 * initial position.
	 */
	public void setInitAllFromLeTop(JewelMoveAgru sourceMoveAgru) {
		_leftInit = sourceMoveAgru.getleftOrTop(XOrY.X);
		_topInit = sourceMoveAgru.getleftOrTop(XOrY.Y);
	}

	public void setInit(XOrY rowOrc, float leftOrt) {
		switch (rowOrc) {
		case X:
			_leftInit = leftOrt;
			break;
		case Y:
			_topInit = leftOrt;
			break;
		}
	}

	public float getDes(XOrY xOrY) {
		float re;
		switch (xOrY) {
		case X:
			re = _leftDes;
			break;
		case Y:
			re = _topDes;
			break;
		default:
			re = Constants.DEFAULT;
			break;
		}
		return re;
	}

	/**
	 * Acceleration is only stored and returned here; copy and exchange do not carry it over.
	 */
	private float _accx, _accy;

	public void setAcc(float accx, float accy) {
		_accx = accx;
		_accy = accy;
	}

	public void setAcc(XOrY xOrY, float acc) {
		if (xOrY == XOrY.X) {
			_accx = acc;
		} else if (xOrY == XOrY.Y) {
			_accy = acc;
		}
	}

	public float getAcc(XOrY xOrY) {
		float re;
		switch (xOrY) {
		case X:
			re = _accx;
			break;
		case Y:
			re = _accy;
			break;
		default:
			re = Constants.DEFAULT;
			break;
		}
		return re;
	}

	/**
	 * A source speed of 0 on an axis keeps this object's speed on that axis. Position, destination
	 * and initial values are always overwritten through init.
	 */
	public void copy(Jewel source) {

		JewelMoveAgru sourceMoveAgru = source.get_MoveAgru();

		if (sourceMoveAgru.getSpeed(XOrY.X) != 0)
			_speedx = sourceMoveAgru.getSpeed(XOrY.X);
		if (sourceMoveAgru.getSpeed(XOrY.Y) != 0)
			_speedy = sourceMoveAgru.getSpeed(XOrY.Y);

		init(sourceMoveAgru.getleftOrTop(XOrY.X), sourceMoveAgru
				.getleftOrTop(XOrY.Y), sourceMoveAgru.getDes(XOrY.X),
				sourceMoveAgru.getDes(XOrY.Y), sourceMoveAgru.getInit(XOrY.X),
				sourceMoveAgru.getInit(XOrY.Y));
	}

	/**
	 * This scratch buffer belongs to the instance and is reused by every exchange call, so
	 * overlapping calls on the same object would share it.
	 */
	private float[] _temp = new float[6];

	/**
	 * Saves this object's six positional values before init overwrites them, then gives the saved
	 * values to the source, so the swap works in both directions.
	 */
	public void exchange(Jewel source) {

		JewelMoveAgru sourceMoveAgru = source.get_MoveAgru();

		int i = 0;
		_temp[i++] = _left;
		_temp[i++] = _top;
		_temp[i++] = _leftDes;
		_temp[i++] = _topDes;
		_temp[i++] = _leftInit;
		_temp[i++] = _topInit;

		init(sourceMoveAgru.getleftOrTop(XOrY.X), sourceMoveAgru
				.getleftOrTop(XOrY.Y), sourceMoveAgru.getDes(XOrY.X),
				sourceMoveAgru.getDes(XOrY.Y), sourceMoveAgru.getInit(XOrY.X),
				sourceMoveAgru.getInit(XOrY.Y));

		i = 0;
		// Java evaluates arguments left to right, so the post-increments read slots 0 to 5 in the
		// order they were filled.
		sourceMoveAgru.init(_temp[i++], _temp[i++], _temp[i++], _temp[i++],
				_temp[i++], _temp[i++]);

		// Slots 0 and 1 are free again once the source has its positions, so they hold this
		// object's speeds during the speed swap.
		_temp[0] = _speedx;
		_temp[1] = _speedy;

		// setSpeedAll skips Constants.DEFAULT, so a speed equal to that marker is not swapped.
		setSpeedAll(sourceMoveAgru.getSpeed(XOrY.X), sourceMoveAgru
				.getSpeed(XOrY.Y));
		sourceMoveAgru.setSpeedAll(_temp[0], _temp[1]);

	}

	/**
	 * Fixed at construction; only resetStandby reads them.
	 */
	private int _row, _column;

	JewelMoveAgru(int row, int column) {
		_row = row;
		_column = column;
	}

	/**
	 * For row 2 and column 1, top becomes 2 * Jewel.Height + OFFSETY and left becomes Jewel.Width
	 * + OFFSETX.
	 */
	public void resetStandby() {
		setleftOrTop(XOrY.Y, _row * Jewel.Height + Constants.OFFSETY);
		setleftOrTop(XOrY.X, _column * Jewel.Width + Constants.OFFSETX);
	}

}
