/*
 * Sprite that fades a point value in and out by drawing its digit bitmaps with a rising then
 * falling alpha. A caller sets the point and turns on _beginDisplay; getBitmap then builds the
 * digit lists through two RollPointsTools helpers, and each drawFrame advances a frame counter,
 * draws the point digits at a fixed spot and switches the display off when alpha returns to zero.
 * Transient bitmap and paint fields are recreated on demand after deserialization.
 */
package com.melverio.game.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.melverio.game.jewels.R;
import com.melverio.game.sprite.SpriteAbstract;

import java.io.Serializable;
import java.util.ArrayList;

public class PointsDisplayAlphaTemplate extends SpriteAbstract implements Serializable {

	private static final long serialVersionUID = 7151343027854663100L;
	public static final int[] NUMBERS_RESOURCE = { R.drawable.end_num_samll_0, R.drawable.end_num_samll_1, R.drawable.end_num_samll_2,
			R.drawable.end_num_samll_3, R.drawable.end_num_samll_4, R.drawable.end_num_samll_5, R.drawable.end_num_samll_6,
			R.drawable.end_num_samll_7, R.drawable.end_num_samll_8, R.drawable.end_num_samll_9 };
	private int _point;
	private boolean _beginDisplay;
	private int _middlex;
	private int _middley;
	
	private int _frameNumber;
	
	/**
	 * Transient, so these are null after deserialization; drawFrame and getNumberBitmap recreate
	 * them.
	 */
	private transient ArrayList<Bitmap> _pointarraylist = new ArrayList<Bitmap>();
	private transient Bitmap[] _numbers = new Bitmap[NUMBERS_RESOURCE.length];
	private transient ArrayList<Bitmap> _bonusPointarraylist = new ArrayList<Bitmap>();
	private transient  Paint _paint = new Paint();
	/**
	 * One helper per list: the first builds the point digits, the second the bonus digits.
	 */
	private RollPointsTools _numberBitmapDisplay;
	private int _bonusPoint;
	private RollPointsTools _numberBitmapDisplay1;
	
	public PointsDisplayAlphaTemplate(Resources resources) {
		super(resources);
		_numberBitmapDisplay = new RollPointsTools(resources);
		_numberBitmapDisplay1 = new RollPointsTools(resources);
	}

	@Override
	public void calc() {
	}

	@Override
	public void drawFrame(Canvas canvas, Paint paint) {
		if (_numbers == null) {
			_numbers = new Bitmap[NUMBERS_RESOURCE.length];
			getNumberBitmap();
		}
		if (_pointarraylist == null) {
			_pointarraylist = new ArrayList<Bitmap>();
			getNumberBitmap();
		}
		if (_bonusPointarraylist == null) {
			_bonusPointarraylist = new ArrayList<Bitmap>();
		}
		if (_beginDisplay) {
			// Drawing waits until the first digit bitmap exists, since its width sets the digit
			// spacing.
			if (_pointarraylist != null && _bonusPointarraylist != null && _numbers[0] != null) {
				if (_middlex > 230) {
					_middlex = 230;
				}
				
				if (_middley > 400) {
					_middley = 400;
				}
				_frameNumber++;
				int count = _frameNumber;
				int alpha;
				// Alpha rises 10 per frame to 240 at frame 24, is 250 on frames 25 and 26, then
				// falls; frame 51 gives 255 - 255 = 0, which ends the display and resets the
				// counter.
				if (count < 25) {
					alpha = count * 10;
				} else {
					// 小于255时累加，超过255后累减
					alpha = 255 - Math.abs(count * 10 - 255);
				}
				if (alpha <= 0) {
					_frameNumber = 0;
					alpha = 0;
					_beginDisplay = false;
				}
				if(_paint == null){
					_paint = new Paint();
				}
				_paint.setTextSize(20);
				_paint.setColor(Color.WHITE);
				// The paint alpha also applies to the bitmaps drawn with it, which produces the
				// fade.
				_paint.setAlpha(alpha);
				_numberBitmapDisplay.drawNumberBitmap(canvas, _pointarraylist, _numbers[0].getWidth(), _paint, 3,50,true);
			}
		}
	}

	@Override
	public void getBitmap() {
		// Digit lists are only refreshed while a display is active.
		if (_beginDisplay) {
			getNumberBitmap();
		}
	}
	
	private void getNumberBitmap() {
		if (_numbers == null) {
			_numbers = new Bitmap[NUMBERS_RESOURCE.length];
		}
		if (_pointarraylist == null) {
			_pointarraylist = new ArrayList<Bitmap>();
		}
		if (_bonusPointarraylist == null) {
			_bonusPointarraylist = new ArrayList<Bitmap>();
		}
		_numberBitmapDisplay.getNumberBitmap(_point, _pointarraylist, _numbers, NUMBERS_RESOURCE, _resources);
		_numberBitmapDisplay1.getNumberBitmap(_bonusPoint, _bonusPointarraylist, _numbers, NUMBERS_RESOURCE, _resources);
	}

	public void set_point(int _point) {
		this._point = _point;
	}

	public int get_point() {
		return _point;
	}
	
	public void set_beginDisplay(boolean _beginDisplay) {
		this._beginDisplay = _beginDisplay;
	}

	public boolean is_beginDisplay() {
		return _beginDisplay;
	}

	public void set_middlex(int _middlex) {
		this._middlex = _middlex;
	}

	public int get_middlex() {
		return _middlex;
	}

	public void set_middley(int _middley) {
		this._middley = _middley;
	}

	public int get_middley() {
		return _middley;
	}

	public void set_frameNumber(int _frameNumber) {
		this._frameNumber = _frameNumber;
	}

	public int get_frameNumber() {
		return _frameNumber;
	}


}
