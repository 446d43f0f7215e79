/*
 * Moves one explosion fragment from a start point under constant gravity and fades it in as it
 * travels. init places the fragment and sets its start time. Once game time passes that time, calc
 * updates speed and position over the frame interval and sets alpha from the distance covered. The
 * fragment stops drawing for good when it leaves the board rectangle or passes its maximum radius,
 * and BombS polls is_toDraw to learn when every fragment has finished.
 */
package com.melverio.game.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.Constants;
import com.melverio.game.util.Reso;
import com.melverio.game.util.TimeSnippets;
import com.melverio.game.util.ToolsStati;

import java.io.Serializable;

public class BombOne extends SpriteAbstract implements Serializable {
	private static final long serialVersionUID = 11003578881722590L;

	private transient Bitmap _bitmap;


	/**
	 * Launch speed that BombS passes to BombRandomPara for every fragment.
	 */
	public static final float SpeedOverall = 0.13f;

	private float _spx;

	private float _spy;

	private float _left;

	private float _top;


	public static final float Gx = 0.f;

	/**
	 * The only acceleration is vertical; it is added to the y speed each interval while that speed
	 * is below 0.3.
	 */
	public static final float Gy = 0.00013f;


	private float _gx = Gx;

	private float _gy = Gy;



	private boolean _toDraw;

	private float _initx;

	private float _inity;

	private double _maxR;

	/**
	 * Game time after which the fragment starts moving and drawing, i.e. game time at init plus
	 * the delay.
	 */
	private long _startTime;

	private long _delay;

	private BombS _bombs;

	private float _time;

	private transient Paint _paint = new Paint();

	private Jewel _jewel;

	private int _i;

	public BombOne(Resources resources, Jewel jewel, int i) {
		super(resources);
		_jewel = jewel;
		_i = i;
	}

	public void init(float x, float y, float spx, float spy, Bitmap bitmap,
			long delaytime, double maxr,BombS bombs) {
		_initx = x;
		_inity = y;
		_left = x;
		_top = y;
		_spx = spx;
		_spy = spy;
		_maxR = maxr;
		_bitmap = bitmap;
		_toDraw = true;
		_startTime = TimeSnippets.get_gameTime() + delaytime;
		_delay = delaytime;
		_bombs=bombs;
	}


	@Override
	public void calc() {
		if (!_toDraw) {
			return;
		}
		
		if( TimeSnippets.get_gameTime() > _startTime){
			_time = TimeSnippets.getIntervalTimef();
			_spx = speedCalc(_spx, _gx,_time);
			_spy = speedCalc(_spy, _gy,_time);
			_left = xyCalc(_left, _spx,_time);
			_top = xyCalc(_top, _spy,_time);
			float top = 0;
			// The bounds are the board area measured from the origin: Jewel.Width times
			// COLUMN_NUMBER wide and Jewel.Height times ROW_NUMBER tall.
			float bottom = top + Jewel.Height * Constants.ROW_NUMBER;
			float left = 0;
			float right = left + Jewel.Width * Constants.COLUMN_NUMBER;
			if (!ToolsStati.isBetweenDouble(_top, top, bottom)
					|| !ToolsStati.isBetweenDouble(_left, left, right)) {
				_toDraw = false;
			}
			double r = Math.sqrt((_left - _initx) * (_left - _initx) + (_top - _inity) * (_top - _inity));
			if (_paint == null) {
				_paint = new Paint();
			}
			// Alpha grows linearly with distance: 40 of a maxR of 80 gives 127, so fragments fade
			// in as they spread.
			_paint.setAlpha((int) ((r / _maxR) * 255 ));
			if (r > _maxR) {
				_toDraw = false;
			
			}
		}
		
	}

	/**
	 * Adds g*time only while the speed is below 0.3, so a downward speed stops growing there; for
	 * example, 0.1 with an interval of 16 becomes 0.10208.
	 */
	private float speedCalc(float sp, float g,float time) {
		if (sp < 0.3) {
			sp = sp + time * g;
		}

		return sp;
	}

	private float xyCalc(float leftTop, float sp,float time) {
		leftTop = leftTop + time* sp;
		return leftTop;
	}

	@Override
	public void drawFrame(Canvas canvas, Paint p) {
		boolean isSmallFour = true;
		if (!_toDraw) {
			return;
		}
		if (TimeSnippets.get_gameTime() > _startTime) {
			if (_paint == null) {
				_paint = new Paint();
			}
			// The bitmap is transient, so when it is absent it is reloaded from the jewel's
			// colour, using entry _i modulo the resource count as BombS.init does.
			if (_bitmap == null) {
				Reso.ColorResEnum coloRes = _jewel.get_colorEnum();
				_bitmap = BitmapRes.getBitmap(_resources, coloRes.getBombsBitmap(isSmallFour),coloRes.getRes(isSmallFour),
						_i % coloRes.getRes(isSmallFour).length, true);
			}
			canvas.drawBitmap(_bitmap, _left, _top, _paint);
		}
	}

	@Override
	public void getBitmap() {
	}

	public boolean is_toDraw() {
		return _toDraw;
	}

}
