/*
 * Turns a score into per-digit bitmaps, draws them, and advances a rolling score display one step
 * per interval. getNumberBitmap lazily loads the ten digit images, then rebuilds the caller's list
 * only when the point changes, storing digits ones-first; the draw methods lay that list out from
 * x or leftward from x, optionally scaled through a Matrix.
 */
package com.melverio.game.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.PointsCalcStati;

import java.io.Serializable;
import java.util.ArrayList;

public class Numbers implements Serializable{
	
	private static final int SpeedControl = 3;

	private static final long serialVersionUID = 5065743636380694051L;
	private long _lastPointAvoidUnnessGet;
	private transient Bitmap[] _numbers;
	private TimeSnippets _utils;
	private boolean _alreadyGetBitmap;

	public Numbers() {
		this._utils = new TimeSnippets();
		_lastPointAvoidUnnessGet = Constants.DEFAULT;
		_numbers = new Bitmap[10];
	}

	public Numbers(Resources res) {
		this._utils = new TimeSnippets();
		_lastPointAvoidUnnessGet = Constants.DEFAULT;
		_numbers = new Bitmap[10];
	}

	/**
	 * Called repeatedly; each time the game-time interval elapses it moves the shown points from
	 * oldPoint toward newPoint by a third of the gap, where a third of 0 becomes 1, 1 becomes 2,
	 * and 2 or 3 become 4, capped at newPoint. Example: old 90, new 100 gives 10/3 = 3, raised to
	 * 4, so 94.
	 */
	public void getRollNumberNow(int newPoint, int oldPoint, int rollSpeedInterval, GameImplJewel game) {
		if (_utils.exceedIntetvalByGameTime(rollSpeedInterval, true)) {
			int step = newPoint - oldPoint;
			int pointsNow = oldPoint;
			step = step / SpeedControl;
			if (step < 1) {
				step = 1;
			} else if (step < 2) {
				step = 2;
			} else if (step < 4) {
				step = 4;
			}
			pointsNow += step;
			if (pointsNow >= newPoint) {
				pointsNow = newPoint;
			}
			
			PointsCalcStati.set_pointsNow(pointsNow, game.get_panel().get_progressBar());
		}
	}

	public void getNumberBitmap(int point, ArrayList<Bitmap> pointarraylist, int[] NUMBERS_RESOURCE,
			Resources resources) {
		getNumberBitmap(point, pointarraylist, NUMBERS_RESOURCE, resources, false);
	}

	public void getNumberBitmap(int point, ArrayList<Bitmap> pointarraylist, int[] NUMBERS_RESOURCE,
			Resources resources, boolean isShowZero) {
		if (_numbers == null) {
			_numbers = new Bitmap[10];
			getNumberBitmap(NUMBERS_RESOURCE, resources);
			// After a reload, makes the cached point differ so the digit list below is rebuilt.
			_lastPointAvoidUnnessGet = point - 1;
		}
		if (!_alreadyGetBitmap) {
			getNumberBitmap(NUMBERS_RESOURCE, resources);
			_alreadyGetBitmap = false;
		}
		if (_lastPointAvoidUnnessGet != point) {
			_lastPointAvoidUnnessGet = point;
			pointarraylist.clear();
			// Point must be non-negative because rest % 10 indexes the digit array. Digits are
			// added ones-first and the loop stops once rest is 0 after at least one digit, so 0
			// yields a single zero and 305 yields 5, 0, 3.
			int rest = point;
			int j = 0;
			while (true) {
				if (rest % 10 == 0 && rest / 10 == 0 && j != 0) {
					break;
				}
				pointarraylist.add(_numbers[rest % 10]);
				rest = rest / 10;
				j++;
			}
		}
	}

	private void getNumberBitmap(int[] NUMBERS_RESOURCE, Resources resources) {
		for (int i = 0; i < _numbers.length; i++) {
			if (_numbers[i] == null) {
				// Only empty slots are filled, so repeated calls reuse loaded digits.
				_numbers[i] = BitmapRes.getBitmap(resources, _numbers, NUMBERS_RESOURCE, i, true);
			}
		}
	}

	public void drawNumberBitmap(Canvas canvas, ArrayList<Bitmap> pointarraylist, int width,
			Paint paint, float x, float y, boolean needShowZero) {
		if (needShowZero) {
			// 列表为低位在前，倒序从左向右绘制
			for (int j = pointarraylist.size() - 1; j >= 0; j--) {
				canvas.drawBitmap(pointarraylist.get(j), x + width * (pointarraylist.size() - 1 - j), y, paint);

			}
		} else {
			for (int j = 0; j < pointarraylist.size(); j++) {
				// Here x marks the ones digit and higher digits step leftward by width.
				canvas.drawBitmap(pointarraylist.get(j), x - width * j, y, paint);
			}
		}

	}
	
	public void drawNumberBitmapScaleM(Canvas canvas, ArrayList<Bitmap> pointarraylist, int width,
			Paint paint, float x, float y, boolean needShowZero, Matrix matrix, float mutivalue) {
		if (needShowZero) {
			for (int j = pointarraylist.size() - 1; j >= 0; j--) {
				// The spacing is scaled by mutivalue in both branches.
				float dx = x + width * (pointarraylist.size() - 1 - j)*mutivalue;
				matrix.setTranslate(dx, y);
				// preScale after setTranslate scales each digit about its own top-left corner at
				// (dx, y).
				matrix.preScale(mutivalue, mutivalue);
				canvas.drawBitmap(pointarraylist.get(j), matrix, paint);

			}
		} else {
			for (int j = 0; j < pointarraylist.size(); j++) {
				float dx = x - width * j * mutivalue;
				matrix.setTranslate(dx, y);
				matrix.preScale(mutivalue, mutivalue);
				canvas.drawBitmap(pointarraylist.get(j), matrix, paint);
			}
		}

	}
	

}
