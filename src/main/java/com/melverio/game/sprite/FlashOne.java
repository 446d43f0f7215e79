/*
 * Builds a jagged lightning bolt between two points and draws it as a trail of small bitmap
 * stamps. init picks the axis with the larger span. flashPoint then walks from the first point
 * toward the second in random steps along that axis, putting each point on the straight line
 * between the ends and jittering it sideways. The points come from CacheFactory and go back to it
 * on the next init. drawFrame waits for the delayed start time, then DrawFlash stamps each segment
 * between neighbouring points.
 */
package com.melverio.game.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.MatchJudgeSet.XOrY;
import com.melverio.game.jewels.R;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.CacheFactory;
import com.melverio.game.util.Constants;
import com.melverio.game.util.TimeSnippets;
import com.melverio.game.util.ToolsStati;

import java.io.Serializable;
import java.util.ArrayList;

// 计算并绘制游戏里的一道flash（闪电），由两个端点之间随机抖动的折线组成

public class FlashOne extends SpriteAbstract implements Serializable {
	private static final long serialVersionUID = 9095534204662530850L;

	/**
	 * Loaded on the first drawFrame and shared by every instance; it is drawn when the bolt steps
	 * along X, and the landscape bitmap when it steps along Y.
	 */
	private transient static Bitmap _flashBitmapPortrait;

	private transient static Bitmap _flashBitmapLandscape;

	public static final int WidthFlash = 1;

	public static final int HeightFlash = 11;

	public static final int DetaY = 1;

	private GameImplJewel _game;

	private Agru[] _agrus;

	public FlashOne(Resources resources, GameImplJewel game) {
		super(resources);
		_game = game;
		_cacheFactory = CacheFactory.getInstance(_game, _resources);

		_agrus = new Agru[50];
		for (int i = 0; i < _agrus.length; i++) {
			_agrus[i] = new Agru();
		}
	}

	public void calc() {
	}

	public void getBitmap() {
	}

	/**
	 * A mutable point whose coordinates are read and written by axis, so the bolt code can treat X
	 * and Y alike.
	 */
	public static class Agru implements Serializable {
		float x;

		float y;

		public float get(XOrY xory) {
			if (xory == XOrY.X)
				return x;
			return y;
		}

		public void set(XOrY xory, float s) {
			if (xory == XOrY.X)
				this.x = s;
			else
				y = s;
		}

	}

	public void set_toDraw(boolean toDraw) {
		_toDraw = toDraw;
	}

	public boolean is_toDraw() {
		return _toDraw;
	}

	private boolean _toDraw = false;

	private XOrY _xory;

	/**
	 * Width of the sideways jitter: each point is moved by nextInt(50) minus 25 off the straight
	 * line.
	 */
	private final int YRandom = 50;

	private Agru _nextAgru;

	/**
	 * Current end of the walk. It is never put in _arraylist, so freeCash leaves it alone and the
	 * next init reuses it as the start point.
	 */
	private Agru _lastAgru;

	public ArrayList<Agru> _arraylist = new ArrayList<Agru>();

	private float _x1 = 50;

	private float _y1 = 50;

	private float _x2 = 200;

	private float _y2 = 250;

	/**
	 * Game time after which drawFrame starts drawing; init sets it to the current game time plus
	 * the delay.
	 */
	private long _startTime;

	private transient CacheFactory _cacheFactory;

	public void init(float x1, float y1, float x2, float y2, long delay) {
		_x1 = x1;
		_y1 = y1;
		_x2 = x2;
		_y2 = y2;

		// The previous bolt's points go back to the cache before the list is cleared, so repeated
		// flashes reuse the same objects.
		freeCash(_arraylist);
		_arraylist.clear();

		// 先创建一个端点
		if (_lastAgru == null)
			_lastAgru = (Agru) CacheFactory.getInstance(_game, _resources).getFromCacheCustom(Agru.class);
		_lastAgru.x = _x1;
		_lastAgru.y = _y1;

		int count = 0;
		// 判断x和y谁比较大，在x比较大的情况下，用x来求y。在y比较大的情况下，用y来求x，这样这条边就更趋近于直线
		if (Math.abs(_x1 - _x2) > Math.abs(_y1 - _y2)) {
			flashPoint(x1, y1, x2, y2, count, XOrY.X);
			_xory = XOrY.X;

		} else {
			flashPoint(x1, y1, x2, y2, count, XOrY.Y);
			_xory = XOrY.Y;

		}

		_toDraw = true;
		_startTime = TimeSnippets.get_gameTime() + delay;
	}

	/**
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param count
	 * @param xory
	 *            the axis to step along, the one with the larger distance
	 */
	private void flashPoint(float x1, float y1, float x2, float y2, int count,
			XOrY xory) {

		// get the boundary
		float _s2;
		float _s1;
		if (xory == XOrY.X) {
			_s2 = x2;
			_s1 = x1;
		} else {
			_s2 = y2;
			_s1 = y1;
		}

		int sign = (_s2 - _s1 >= 0) ? 1 : -1;

		// step towards the end point with random steps and random offsets
		while (reach(_s2, _s1, _lastAgru, xory)) {
			int det = ToolsStati.RandomUtil.nextInt(15) + 5;

			_nextAgru = (FlashOne.Agru) CacheFactory.getInstance(_game,
					_resources).getFromCacheCustom(Agru.class);

			float s = det * sign + _lastAgru.get(xory);
			_nextAgru.set(xory, s);

			XOrY oppsite = xory.getoppsite();
			// The point is placed on the straight line first; the random offset is added and
			// clamped next.
			s = getOther(_nextAgru.get(xory), xory);
			_nextAgru.set(oppsite, s);

			float oppsiteFloat = _nextAgru.get(oppsite)
					+ ToolsStati.RandomUtil.nextInt(YRandom) - YRandom / 2;
			oppsiteFloat = adjust(oppsiteFloat, xory);
			_nextAgru.set(oppsite, oppsiteFloat);

			_arraylist.add(_lastAgru);
			_lastAgru = _nextAgru;
			count++;
		}
	}

	/**
	 * Clamps the coordinate on the axis not being stepped. Below 0 becomes 0; beyond the logical
	 * height (when stepping X) or width (when stepping Y) becomes that size minus HeightFlash.
	 */
	private float adjust(float oppsiteFloat, XOrY xory) {
		if (xory == XOrY.X) {
			if (oppsiteFloat < 0)
				oppsiteFloat = 0;
			else if (oppsiteFloat > Constants.LOGIC_GAME_HEIGHT)
				oppsiteFloat = Constants.LOGIC_GAME_HEIGHT - HeightFlash;

		} else {
			if (oppsiteFloat > Constants.LOGIC_GAME_WIDTH)
				oppsiteFloat = Constants.LOGIC_GAME_WIDTH - HeightFlash;
			else if (oppsiteFloat < 0)
				oppsiteFloat = 0;
		}
		return oppsiteFloat;
	}

	private boolean reach(float s2, float s1, Agru agru, XOrY xory) {
		float s;
		if (xory == XOrY.Y)
			s = agru.y;
		else
			s = agru.x;

		return Math.abs(s - s1) < Math.abs(s2 - s1);
	}

	private void freeCash(ArrayList<Agru> _arraylist) {
		for (int i = 0; i < _arraylist.size(); i++) {
			CacheFactory.getInstance(_game, _resources).free(_arraylist.get(i));
		}
	}

	/**
	 * Linear interpolation on the line through the init endpoints. Example with (50,50) and
	 * (200,250), stepping Y: s = 110 gives 50 + (-150 / -200) * 60 = 95.
	 */
	public float getOther(float s, XOrY xory) {
		float other;
		if (xory == XOrY.X)
			other = _y1 + (_y1 - _y2) / (_x1 - _x2) * (s - _x1);

		else
			other = _x1 + (_x1 - _x2) / (_y1 - _y2) * (s - _y1);

		return other;
	}

	public float getother(float s, float x1, float y1, float x2, float y2,
			XOrY xory) {
		float other;

		if (xory == XOrY.X)
			other = y1 + (y1 - y2) / (x1 - x2) * (s - x1);
		else
			other = x1 + (x1 - x2) / (y1 - y2) * (s - y1);

		return other;
	}

	public void FlashDraw() {
	}

	@Override
	public void drawFrame(Canvas canvas, Paint paint) {
		if (!(_toDraw && (TimeSnippets.get_gameTime() > _startTime)))
			return;
		if (_flashBitmapPortrait == null)
			_flashBitmapPortrait = BitmapRes
					.load(_resources, R.drawable.flash_portrait);
		if (_flashBitmapLandscape == null)
			_flashBitmapLandscape = BitmapRes.load(_resources,
					R.drawable.flash_landscape);

		for (int i = 0; i < _arraylist.size() - 1; i++) {

			final Agru agru = _arraylist.get(i);
			final Agru agrunext = _arraylist.get(i + 1);
			DrawFlash(canvas, paint, agru, agrunext, _xory);
		}

	}

	/**
	 * Stamps one bitmap per WidthFlash unit along the stepped axis, each placed on the segment by
	 * getother. Example stepping X from 100 to 112: det is 12, and stamps land at x = 101 through
	 * 112.
	 */
	private void DrawFlash(Canvas canvas, Paint paint, Agru agru1Big,
			Agru agru2Small, XOrY xory) {
		float det = (agru2Small.get(xory) - agru1Big.get(xory)) / WidthFlash;

		float sign = det >= 0 ? 1 : -1;
		float s = agru1Big.get(xory);
		for (int j = 0; j < Math.abs(det); j++) {
			s += (WidthFlash * sign);
			float other = getother(s, agru1Big.x, agru1Big.y, agru2Small.x,
					agru2Small.y, xory);

			if (xory == XOrY.X) {
				canvas.drawBitmap(_flashBitmapPortrait, s, other, paint);
			} else {
				canvas.drawBitmap(_flashBitmapLandscape, other, s, paint);
			}
		}
	}

}
