/*
 * Shows a bonus number that floats upward while fading in and then out. init arms it only for a
 * positive bonus. Each drawFrame moves it up by the elapsed interval and clamps it to the board.
 * It also advances a frame counter on a 200 ms game-time interval, turns that counter into an
 * alpha, and draws the bonus digits through RollPointsTools. Transient fields are rebuilt on
 * demand, so drawing also works after deserialization.
 */
package com.melverio.game.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.melverio.game.jewels.R;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.util.Constants;
import com.melverio.game.util.Initializer;
import com.melverio.game.util.RollPointsTools;
import com.melverio.game.util.TimeSnippets;

import java.io.Serializable;
import java.util.ArrayList;

public class PointbonusDisplayAlpha extends SpriteAbstract implements
		Serializable {
	private static final long serialVersionUID = -3443991757888498518L;

	public static final int[] NUMBERS_RESOURCE = { R.drawable.end_num_samll_0,
			R.drawable.end_num_samll_1, R.drawable.end_num_samll_2,
			R.drawable.end_num_samll_3, R.drawable.end_num_samll_4,
			R.drawable.end_num_samll_5, R.drawable.end_num_samll_6,
			R.drawable.end_num_samll_7, R.drawable.end_num_samll_8,
			R.drawable.end_num_samll_9, };
	static {
		// Registers the ten digit drawables with Initializer as soon as the class loads.
		Initializer.registerLoadingRes(NUMBERS_RESOURCE);
	}

	private transient Paint _paint;

	private transient Bitmap[] _numbers;

	/**
	 * Only getNumberBitmap turns this into digits; drawFrame draws _bonusPoint.
	 */
	private int _point;

	private transient ArrayList<Bitmap> _pointarraylist;

	private transient ArrayList<Bitmap> _bonusPointarraylist;

	private boolean _beginDisplay;

	private float _left;

	private float _top;

	private TimeSnippets _timeSnippets = new TimeSnippets();

	private int _frameNumber;

	private int _bonusPoint;

	private RollPointsTools _numberBitmapDisplay;

	private RollPointsTools _numberBitmapDisplay1;

	public PointbonusDisplayAlpha(Resources resources) {
		super(resources);

		_paint = new Paint();
		_pointarraylist = new ArrayList<Bitmap>();
		_bonusPointarraylist = new ArrayList<Bitmap>();
		_numbers = new Bitmap[NUMBERS_RESOURCE.length];

		_numberBitmapDisplay = new RollPointsTools(resources);
		_numberBitmapDisplay1 = new RollPointsTools(resources);

	}

	public void calc() {

	}

	public void getBitmap() {
		if (_beginDisplay)
			getNumberBitmap();
	}

	public void drawFrame(Canvas canvas, Paint paint) {

		if (_numbers == null) {
			_numbers = new Bitmap[NUMBERS_RESOURCE.length];
			getNumberBitmap();
		}
		if (_pointarraylist == null)
			_pointarraylist = new ArrayList<Bitmap>();
		if (_bonusPointarraylist == null)
			_bonusPointarraylist = new ArrayList<Bitmap>();

		// Nothing is drawn until the first digit slot holds a bitmap, because its width sets the
		// digit spacing.
		if (_beginDisplay && (_pointarraylist != null)
				&& (_bonusPointarraylist != null) && (_numbers[0] != null)) {
			float speed = 0.05f;
			// Moves up 0.05 units for each unit of the interval that TimeSnippets reports.
			_top = _top - speed * TimeSnippets.getIntervalTimef();

			// Keeps the left edge at most 40 units from the right side, and the top between 0 and
			// 20 units above the bottom of the jewel rows.
			if (_left > Constants.LOGIC_GAME_WIDTH - 2 * 20) {
				_left = Constants.LOGIC_GAME_WIDTH - 2 * 20;
			}
			if (_top > Jewel.Height * Constants.ROW_NUMBER - 2 * 10) {
				_top = Jewel.Height * Constants.ROW_NUMBER - 2 * 10;

			}
			if (_top < 0) {
				_top = 0;
			}

			final long Intetval = 200;
			if (_timeSnippets.exceedIntetvalByGameTime(Intetval,false))
				_frameNumber += 9;
			int alpha;
			// Alpha ramps up and then down. Frames 0, 9 and 18 give 0, 90 and 180; frame 27 gives
			// 240, 36 gives 150 and 45 gives 60. Frame 54 gives -30, which ends the display.
			if (_frameNumber < 25) {
				alpha = _frameNumber * 10;
			} else {
				alpha = 255 - Math.abs(_frameNumber * 10 - 255);
			}
			// Frame 0 gives alpha 0 but keeps displaying. Only a negative alpha stops it, and the
			// counter is reset for the next init.
			if (alpha < 0) {
				_frameNumber = 0;
				alpha = 0;
				_beginDisplay = false;
			}

			if (_paint == null)
				_paint = new Paint();

			_paint.setTextSize(20);
			_paint.setColor(Color.WHITE);
			_paint.setAntiAlias(true);
			_paint.setAlpha(alpha);

			if (_numberBitmapDisplay1 == null)
				_numberBitmapDisplay1 = new RollPointsTools(_resources);
			_numberBitmapDisplay1.getNumberBitmap(_bonusPoint,
					_bonusPointarraylist, _numbers, NUMBERS_RESOURCE, _resources);

			_numberBitmapDisplay1.drawNumberBitmap(canvas, _bonusPointarraylist,
					_numbers[0].getWidth(), _paint, _left, _top, true);

		}
	}

	private void getNumberBitmap() {
		if (_pointarraylist == null)
			_pointarraylist = new ArrayList<Bitmap>();
		if (_numbers == null)
			_numbers = new Bitmap[NUMBERS_RESOURCE.length];
		if (_numberBitmapDisplay == null)
			_numberBitmapDisplay = new RollPointsTools(_resources);

		_numberBitmapDisplay.getNumberBitmap(_point, _pointarraylist, _numbers,
				NUMBERS_RESOURCE, _resources);
	}

	/**
	 * bonus大于0时才开始显示
	 * @param bonusPoint
	 *            bonus
	 * @param middleX
	 * @param middleY
	 */
	public void init(int bonusPoint, float middleX, float middleY) {
		// A zero or negative bonus leaves the current state untouched.
		if (bonusPoint > 0) {
			this.set_bonusPoint(bonusPoint);
			this.set_beginDisplay(true);
			this.set_middlex(middleX);
			this.set_middley(middleY);
		}
	}

	public void set_point(int _point) {
		this._point = _point;
	}

	public int get_point() {
		return _point;
	}

	public void set_bonusPoint(int _bonusPoint) {
		this._bonusPoint = _bonusPoint;
	}

	public int get_bonusPoint() {
		return _bonusPoint;
	}

	public void set_beginDisplay(boolean _beginDisplay) {
		this._beginDisplay = _beginDisplay;
	}

	public boolean is_beginDisplay() {
		return _beginDisplay;
	}

	/**
	 * Stored as the left edge that drawFrame draws from.
	 */
	public void set_middlex(float _middlex) {
		this._left = _middlex;
	}

	public float get_middlex() {
		return _left;
	}

	public void set_middley(float _middley) {
		this._top = _middley;
	}

	public float get_middley() {
		return _top;
	}

}
