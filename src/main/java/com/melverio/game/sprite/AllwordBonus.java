/*
 * Shows bonus word images, each paired with a match count and a sound resource, that fade in and
 * then out. Each BonusWords constant holds its own display state, so that state is global and
 * shared by every AllwordBonus instance. init on a constant starts its animation, and the sprite's
 * drawFrame steps every constant each frame but draws only the started ones. resetBonusWord clears
 * the appeared flags and zeroes the PointsCalcStati match counters.
 */
package com.melverio.game.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.PointsCalcStati;
import com.melverio.game.jewels.R;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.Constants;

import java.io.Serializable;

public class AllwordBonus extends SpriteAbstract implements Serializable {
	private static final long serialVersionUID= -5105371644506460234L;

	public AllwordBonus(Resources resours, GameImplJewel game) {
		super(resours);
	}

	public enum BonusWords {
		GoodJob(3, R.drawable.goodjob,R.raw.goodjob),
		Excellent(4, R.drawable.excellent,R.raw.excellent),
		 Perfect(5, R.drawable.pefect,R.raw.perfect),
		;
		public int _matchCount;

		public int _color;

		public int _size;

		public int _soundRes;

		/**
		 * Set by init and cleared only by resetBonusWord, marking a word as shown since the last
		 * reset.
		 */
		public boolean _alreadyAppeared;
		private int _indexEach;

		public float _left;
		public float _top;
		public boolean _beginDisplay;

		private transient Bitmap _bitmap;

		public transient Paint _paint = new Paint();
		private int _res;
		private int _frameNumber;

		BonusWords(int matchCount, int res,int soundRes) {
			_matchCount = matchCount;
			_res = res;
			_soundRes=soundRes;
		}


		/**
		 * Advances the frame counter by _indexEach per call and derives alpha as a rise and fall.
		 * With step 1, frame 24 gives 240, frame 25 gives 250, frame 30 gives 210, and frame 51
		 * reaches 0, which ends the display and resets the counter.
		 */
		public void drawFrame(Canvas canvas, Paint p) {
			int alpha = 0;
			if (_beginDisplay) {
				_frameNumber = _frameNumber + _indexEach;
				if (_frameNumber < 25) {
					alpha = _frameNumber * 10;
				} else {
					alpha = 255 - Math.abs(_frameNumber * 10 - 255);
				}

				if (alpha <= 0) {
					_frameNumber = 0;
					alpha = 0;
					_beginDisplay = false;
				}
				if (_paint == null) {
					_paint = new Paint();
				}

				_paint.setAlpha(alpha);
				_paint.setAntiAlias(true);
				// Clamps the position so the whole bitmap stays inside the logical game area; the
				// clamped values are kept for later frames.
				if (_left > Constants.LOGIC_GAME_WIDTH - _bitmap.getWidth()) {
					_left = Constants.LOGIC_GAME_WIDTH - _bitmap.getWidth();
				}
				if (_top > Constants.LOGIC_GAME_HEIGHT - _bitmap.getHeight()) {
					_top = Constants.LOGIC_GAME_HEIGHT - _bitmap.getHeight();
				}
				canvas.drawBitmap(_bitmap, _left, _top, _paint);
			}
		}

		/**
		 * The bitmap is loaded here, so drawFrame relies on init having run before _beginDisplay
		 * becomes true.
		 */
		public void init(float left, float top, int indexEach, Resources resours) {
			_beginDisplay = true;
			_alreadyAppeared = true;
			_left = left;
			_top = top;
			_beginDisplay = true;
			_indexEach = indexEach;
			_bitmap = BitmapRes.load(resours, _res);

		}
	}

	@Override
	public void calc() {

	}

	@Override
	public void drawFrame(Canvas canvas, Paint p) {
		BonusWords[] bonuses = BonusWords.values();
		for (int i = 0; i < bonuses.length; i++) {
			bonuses[i].drawFrame(canvas, p);
		}
	}

	private static void setBonusWord(boolean appeared) {
		BonusWords[] bonuses = BonusWords.values();
		for (int i = 0; i < bonuses.length; i++) {
			bonuses[i]._alreadyAppeared = appeared;
		}
	}

	/**
	 * Also zeroes the shared match counters, so the next round starts from no matches.
	 */
	public static void resetBonusWord() {
		setBonusWord(false);
		PointsCalcStati.Matchcount = 0;
		PointsCalcStati.MatchountInOneClick = 0;
	}

	@Override
	public void getBitmap() {

	}
}
