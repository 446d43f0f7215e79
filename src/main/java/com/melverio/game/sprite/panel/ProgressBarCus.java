/*
 * Draws a horizontal progress bar from four bitmaps (a background, a left cap, a stretched middle
 * strip and a right cap) and eases the drawn width toward a target width. Callers move the target
 * with plusFinalProgress, nextLevelOneTime or setModeIfAction, and each drawFrame steps the drawn
 * width closer before painting it. In Action mode drawFrame also drains the target at a per-level
 * rate and blinks a reminder background when the bar is nearly empty. setNowProgress plays a
 * time-up sound at zero. getBitmap loads the bitmaps whose widths the drawing and the drain rate
 * depend on.
 */
package com.melverio.game.sprite.panel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melverio.game.GameImplJewel;
import com.melverio.game.Level;
import com.melverio.game.jewels.R;
import com.melverio.game.sprite.SpriteAbstract;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.Reso;
import com.melverio.game.util.TimeSnippets;
import com.melverio.game.util.ToolsStati;

import java.io.Serializable;

public class ProgressBarCus extends SpriteAbstract implements Serializable {
	private static final long serialVersionUID = -487596007368811891L;
	public static float FullWidth = 303;
	public static float Offsetx = 9;
	public static float Offsety = 7.6f;
	public static final float LeftOfProgressBackGround = 0;
	/**
	 * These derived statics are computed once at class load from the values above, so changing
	 * FullWidth, Offsetx or ProgressTop later does not update them.
	 */
	public static float LeftOfLeftCircle = Offsetx + LeftOfProgressBackGround;
	public static final int[] progress_minds = { R.drawable.progress_bottom__remind_1,
			R.drawable.progress_bottom__remind_2 };
	public static float ProgressTop = 403;
	public static float ProgressTopOffset = ProgressTop + Offsety;
	public static float ProgressTotalWidth = 289;
	/**
	 * Transient bitmap and rect fields are null after deserialization; drawFrame recreates them
	 * before use.
	 */
	private transient Bitmap[] _bitmBitmaps = new Bitmap[Reso.ProgressBar.length];
	/**
	 * Width actually drawn, kept in 0..ProgressTotalWidth by setNowProgress; _finalProgressWidth
	 * is the unclamped target it eases toward.
	 */
	private float _nowProgressWidth;
	private float _finalProgressWidth;
	public static float RightOfProgressBackGround = LeftOfProgressBackGround + FullWidth;
	private float _progressMiddleWidh;
	private int _progressWidthLeftCircle;
	private transient RectF _middleBarDestRectF = new RectF();
	private transient Rect _middleBarSrcRect = new Rect();
	private int _mindIndex;
	private transient Bitmap[] _progMindsBit = new Bitmap[progress_minds.length];
	private boolean _timeUpForOneTime;
	private boolean _getbitmap;
	private GameImplJewel _game;
	private TimeSnippets _time = new TimeSnippets();
	private TimeSnippets _timeSnippets2 = new TimeSnippets();
	/**
	 * Easing divisor: each frame covers one fifth of the remaining gap.
	 */
	private final float IncreaseSpeedControl = 5;
	/**
	 * Milliseconds of game time between drain steps; also splits decreaseTotalTime into a step
	 * count.
	 */
	private final int IntetvalEachTime = 50;
	private int decreaseTotalTime;
	private float decreaseProgressEachTime;

	public ProgressBarCus(Resources resources, GameImplJewel game) {
		super(resources);
		_game = game;
		get_progMindsBit();
	}

	private void get_progMindsBit() {
		_progMindsBit = BitmapRes.getBitmapAll(_resources, _progMindsBit, progress_minds);
	}

	public void calc() {
	}

	public void drawFrame(Canvas canvas, Paint paint) {
		if (!_game.is_ispause()) {
			// Taken before the easing step, so the strip uses the previous frame's width,
			// truncated to whole strip widths: 100 / 7 gives 14 strips.
			int index = (int) (_nowProgressWidth / _progressMiddleWidh);

			setNowProgressByInterval();
			
			if (_middleBarDestRectF == null) {
				_middleBarDestRectF = new RectF();
			}
			if (_middleBarSrcRect == null) {
				_middleBarSrcRect = new Rect();
			}
			if (_bitmBitmaps == null) {
				_bitmBitmaps = new Bitmap[Reso.ProgressBar.length];
				getBitmapCus();
			}

			// At 30 or below in Action mode, the background is replaced by two reminder images
			// that alternate every 50 ms of game time.
			if (_nowProgressWidth <= 30 && Level.gameMode == Level.GameMode.Action) {
				if (_progMindsBit == null) {
					_progMindsBit = new Bitmap[progress_minds.length];
					get_progMindsBit();
				}
				canvas.drawBitmap(_progMindsBit[_mindIndex], 0, ProgressTop, paint);
				if (_time.exceedIntetvalByGameTime(50, true)) {
					// Toggles between 0 and 1.
					_mindIndex = ++_mindIndex % 2;
				}
			} else {
				canvas.drawBitmap(_bitmBitmaps[0], 0, ProgressTop, paint);
			}
			canvas.drawBitmap(_bitmBitmaps[1], LeftOfLeftCircle, ProgressTopOffset, paint);
			_middleBarDestRectF.left = LeftOfLeftCircle + _progressWidthLeftCircle;
			// The middle bar is a 1-pixel-wide source column stretched over index bar widths.
			_middleBarDestRectF.right = _middleBarDestRectF.left + _progressMiddleWidh * index;
			canvas.drawBitmap(_bitmBitmaps[2], _middleBarSrcRect, _middleBarDestRectF, null);

			// The right cap starts at the end of the middle strip, overlapping it by a quarter
			// pixel.
			canvas.drawBitmap(_bitmBitmaps[3], _middleBarDestRectF.right - 0.25f, ProgressTopOffset, paint);

			// The drain runs only in Action mode while play is active, once per IntetvalEachTime.
			// It is skipped while is_JudgeIfBeginMoveBydirec is true, unless the width has fallen
			// to 20 or less.
			if (Level.gameMode == Level.GameMode.Action && !_game.is_InLevelCompleteOrTimeUP() && _game.gameIsGo() && _timeSnippets2.exceedIntetvalByGameTime(IntetvalEachTime, true)) {
				if (!_game.is_JudgeIfBeginMoveBydirec() || _nowProgressWidth <= 20) {
					plusFinalProgress(-decreaseProgressEachTime);
				}
			}
		}
	}

	public float get_finalProgress() {
		return _finalProgressWidth;
	}

	public void getBitmap() {
		// _getbitmap is not transient, so after deserialization this guard would skip loading;
		// drawFrame handles that case by calling getBitmapCus directly.
		if (!_getbitmap) {
			getBitmapCus();
		}
	}

	private void getBitmapCus() {
		if (_bitmBitmaps == null) {
			_bitmBitmaps = new Bitmap[Reso.ProgressBar.length];
		}
		for (int i = 0; i < _bitmBitmaps.length; i++) {
			_bitmBitmaps[i] = BitmapRes.getBitmap(_resources, _bitmBitmaps, Reso.ProgressBar, i, true);
			_getbitmap = true;
		}
		_progressMiddleWidh = _bitmBitmaps[2].getWidth();
		_progressWidthLeftCircle = _bitmBitmaps[1].getWidth();

		// Total width depends on the loaded left cap, e.g. 303 - (9 + 5) = 289 for a 5-pixel cap,
		// so the drain rate is recalculated right after.
		ProgressTotalWidth = RightOfProgressBackGround - (LeftOfLeftCircle + _progressWidthLeftCircle);
		setDecreaseEachTime();
		// The source is the strip's leftmost single column at full height; the destination keeps
		// that height starting at ProgressTopOffset.
		_middleBarSrcRect.top = 0;
		_middleBarSrcRect.bottom = _bitmBitmaps[2].getHeight();
		_middleBarSrcRect.left = 0;
		_middleBarSrcRect.right = 1;

		_middleBarDestRectF.top = ProgressTopOffset;
		_middleBarDestRectF.bottom = _middleBarDestRectF.top + _middleBarSrcRect.height();
	}

	/**
	 * @return the _nowProgressWidth
	 */
	public float getNowProgress() {
		return _nowProgressWidth;
	}

	/**
	 * Classic always empties the bar. When noMoveLevelComplete is true, Endless and Action keep
	 * the current width; otherwise Endless empties it and Action refills it to half. The drain
	 * rate is recomputed in every case because Level.level may have changed.
	 */
	public void nextLevelOneTime(boolean noMoveLevelComplete) {
		if (Level.gameMode == Level.GameMode.Classic) {
			_nowProgressWidth = 0;
			_finalProgressWidth = 0;
		} else if (Level.gameMode == Level.GameMode.Endless) {
			if (!noMoveLevelComplete) {
				_nowProgressWidth = 0;
				_finalProgressWidth = 0;
			}
		} else if (Level.gameMode == Level.GameMode.Action) {
			if (!noMoveLevelComplete) {
				setModeIfAction();
			}
		}
		setDecreaseEachTime();
	}

	public void plusFinalProgress(float changeProgress) {
		// The target is not clamped here; only the drawn width is clamped, by setNowProgress.
		_finalProgressWidth += changeProgress;
	}

	public void reset() {
		nextLevelOneTime(false);
	}

	private void setDecreaseEachTime() {
		decreaseTotalTime = Level.gameMode.getdecreaseTotalTime(Level.level);
		// Drains half the bar over decreaseTotalTime. The step count uses integer division: with
		// 60000, 60000 / 50 = 1200 steps, so a 289-wide bar loses 144.5 / 1200 ≈ 0.12 per step.
		decreaseProgressEachTime = (ProgressTotalWidth / 2) / (decreaseTotalTime / IntetvalEachTime);
	}

	public void setModeIfAction() {
		// Both values are set, so the bar jumps to half without easing.
		_finalProgressWidth = ProgressTotalWidth / 2;
		_nowProgressWidth = ProgressTotalWidth / 2;
	}

	/**
	 * @param progress
	 *            the _nowProgressWidth to set
	 */
	public void setNowProgress(float progress) {
		if (progress >= ProgressTotalWidth) {
			_nowProgressWidth = ProgressTotalWidth;
		} else if (progress <= 0) {
			_nowProgressWidth = 0;
			// The sound plays only while _timeUpForOneTime is false, and nothing in this class
			// clears it again.
			if (Level.gameMode == Level.GameMode.Action && !_timeUpForOneTime) {
				_game.playPool(R.raw.time_up);
				_timeUpForOneTime = true;
			}
		} else {
			_nowProgressWidth = progress;
		}
	}

	private void setNowProgressByInterval() {
		if (!_game.is_InLevelCompleteOrTimeUP()) {
			// A positive gap grows the bar and a negative one shrinks it; with now 50 and target
			// 100 the raw step is 10 before ToolsStati.getRealIncrease adjusts it.
			float det = _finalProgressWidth - _nowProgressWidth;
			float increase = det / IncreaseSpeedControl;

			if (det != 0) {
				increase = ToolsStati.getRealIncrease(increase);

				// If the step would pass the target in either direction, the width lands exactly
				// on the target instead.
				if (increase > 0 && _nowProgressWidth + increase > _finalProgressWidth) {
					setNowProgress(_finalProgressWidth);
				} else if (increase < 0 && _nowProgressWidth + increase < _finalProgressWidth) {
					setNowProgress(_finalProgressWidth);
				} else {
					setNowProgress(_nowProgressWidth + increase);
				}
			}
		}
	}
}
