/*
 * Shows the "level N" and "go" banners, which fade in while growing and then fade out. Each enum
 * constant keeps its own display state; since constants are single objects, that state is shared
 * by every WordsLevelAndGo. init starts one or both constants, and the outer drawFrame asks both
 * to draw on every frame. Each constant draws only after it has been started. When Go finishes
 * fading, it notifies the game through setGameIsInGoTrue.
 */
package com.melverio.game.sprite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.Level;
import com.melverio.game.jewels.R;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.Constants;
import com.melverio.game.util.Numbers;
import com.melverio.game.util.TimeSnippets;

import java.io.Serializable;
import java.util.ArrayList;

public class WordsLevelAndGo extends SpriteAbstract implements Serializable {

	/**
	 * Size of one level digit; Level reserves this much width per digit when centring.
	 */
	public static final int NUmberWidth = 63;
	public static final int NUmberHeight = 71;

	/**
	 * Level and Go
	 */
	public static enum WordsEnum {
		/**
		 * 最后一个参数是要播放的音效，Constants.DEFAULT表示不播放音效。
		 */
		Level(Constants.LOGIC_GAME_WIDTH / 2, Constants.LOGIC_GAME_HEIGHT / 2
				- 170, 2, 1, R.drawable.levelgo, (int) Constants.DEFAULT),
		Go(Constants.LOGIC_GAME_WIDTH / 2, Constants.LOGIC_GAME_HEIGHT / 2, 2,
				2, R.drawable.go_1, R.raw.go);

		/**
		 * Arguments are the centre x and y, the frame step per tick, the largest scale, the
		 * drawable and the sound to play. Level sits 170 units above the screen centre.
		 */
		private WordsEnum(float middlex, float middley, int indexEach,
				float size, int stringResource, int sound) {
			_middX = middlex;
			_middY = middley;
			_indexEach = indexEach;
			_size = size;
			_stringRes = stringResource;
			_Sound = sound;

		}

		private float _middX;

		private float _middY;

		private int _indexEach;

		private float _size;

		private int _stringRes;

		private int _Sound;

		private TimeSnippets _time = new TimeSnippets();

		/**
		 * Set only by initGo and cleared on the first drawn frame, so the sound plays once per
		 * start.
		 */
		public boolean _toSound;

		private int _delay;

		private transient Paint _paint = new Paint();

		private boolean _beginDisplay;

		private boolean _alreadyEnable;

		private long _timeStart;

		private Numbers _numberLevelGo;

		public transient ArrayList<Bitmap> _arraylist = new ArrayList<Bitmap>();

		private transient Bitmap _bitmap;

		public Resources _res;

		public transient Matrix _matrix = new Matrix();

		private int _frameNumber;

		private GameImplJewel _game;

		public void drawFrame(Canvas canvas, Paint paint, Context context) {

			if (!(_beginDisplay && TimeSnippets.get_gameTime() > _timeStart
					+ _delay))
				return;

			if (_toSound) {
				if (_Sound != Constants.DEFAULT)
					_game.playPool(_Sound);

				_toSound = false;

			}
			// Each time TimeSnippets reports the 70 ms interval, the frame advances by _indexEach,
			// which is 2 for both constants.
			if (_time.exceedIntetvalByGameTime(IntetvalMS[0],true)) {
				_frameNumber += _indexEach;
			}

			// Stepping by 2 from 1: frame 1 gives 10, frame 25 gives 250, frame 49 gives 20, and
			// frame 51 gives 0, which ends the banner.
			int alpha;
			if (_frameNumber < 25) {
				alpha = _frameNumber * 10;
			} else {
				alpha = 255 - Math.abs(_frameNumber * 10 - 255);
			}
			if (alpha <= 0) {
				// Restarting at 1 rather than 0 keeps the next run from reading alpha 0 on its
				// first frame and stopping at once.
				_frameNumber = 1;
				alpha = 0;
				_beginDisplay = false;
				if (this == Go) {
					_game.setGameIsInGoTrue();
				}
			}
			final float scale = alphaIndexToSizeIndex(alpha);
			if (_paint == null)
				_paint = new Paint();
			_paint.setAlpha(alpha);
			_paint.setAntiAlias(true);

			int height = _bitmap.getHeight();
			int width = _bitmap.getWidth();

			if (_arraylist == null)
				_arraylist = new ArrayList<Bitmap>();
			if (this == Level)
				width = width + NUmberWidth * _arraylist.size();

			// Centres the scaled image on _middX, _middY; for Level the width includes the digits.
			float left = _middX - width * scale / 2f;
			float top = _middY - height * scale / 2f;

			setMatrix(scale, left, top);
			if (_matrix == null)
				_matrix = new Matrix();

			canvas.drawBitmap(_bitmap, _matrix, _paint);

			if (this == Level) {
				// Digits start just after the scaled word and are centred vertically on the same
				// middle line.
				left += _bitmap.getWidth() * scale;
				top = _middY - NUmberHeight * scale / 2f;
				_numberLevelGo.drawNumberBitmapScaleM(canvas,
						 _arraylist, NUmberWidth, _paint, left, top, true,_matrix,scale);
			}
		}

		/**
		 * The translation is applied after the scale, so the scaled image's top-left corner lands
		 * exactly at left, top.
		 */
		private void setMatrix(float scale, float left, float top) {
			if (_matrix == null)
				_matrix = new Matrix();
			_matrix.setTranslate(left, top);
			_matrix.preScale(scale, scale);
		}

		/**
		 * Scale is alpha / 250, capped at _size and floored at 0. Alpha 100 gives 0.4; peak alpha
		 * 255 gives 1.02 for Go and is capped to 1 for Level.
		 */
		private float alphaIndexToSizeIndex(float alphaIndex) {
			final int transfer_number = 250;
			float frIndex = alphaIndex / transfer_number;
			if (frIndex >= _size)
				frIndex = _size;
			else if (frIndex <= 0)
				frIndex = 0;
			return frIndex;
		}

		public void initGo(Resources res, GameImplJewel game) {
			init(res, game);
			_toSound = true;
		}

		/**
		 * Reloads the bitmap and records the start time, so a constant can be started again.
		 */
		private void init(Resources res, GameImplJewel game) {
			_beginDisplay = true;
			_alreadyEnable = true;
			_timeStart = TimeSnippets.get_gameTime();
			_res = res;
			_bitmap = BitmapRes.load(_res, _stringRes);
			_game = game;

		}

		public void initLevel(int levelNumber, Resources res, GameImplJewel game) {
			init(res, game);
			if (_numberLevelGo == null)
				_numberLevelGo = new Numbers(res);
			if (_arraylist == null)
				_arraylist = new ArrayList<Bitmap>();
			_numberLevelGo.getNumberBitmap(levelNumber, _arraylist,
					Digital_RESOURCE, res);
		}

		public void set_alreadyEnable(boolean _alreadyEnable) {
			this._alreadyEnable = _alreadyEnable;
		}

		public boolean is_alreadyEnable() {
			return _alreadyEnable;
		}
	}

	private static final long serialVersionUID = -1448795659861288967L;

	public static final int[] IntetvalMS = { 70 };

	public static final int[] Digital_RESOURCE = { R.drawable.levelgo_0,
			R.drawable.levelgo_1, R.drawable.levelgo_2, R.drawable.levelgo_3,
			R.drawable.levelgo_4, R.drawable.levelgo_5, R.drawable.levelgo_6,
			R.drawable.levelgo_7, R.drawable.levelgo_8, R.drawable.levelgo_9, };

	private WordsEnum _wordsEnum = WordsEnum.Level;

	public void set_words(WordsEnum _words) {
		_wordsEnum = _words;
	}

	public WordsEnum get_words() {
		return _wordsEnum;
	}

	public WordsLevelAndGo(Resources resources, GameImplJewel game) {
		super(resources);
		_game = game;

	}

	public void calc() {
	}

	public void getBitmap() {
	}

	public void drawFrame(Canvas canvas, Paint paint) {

		for (int i = 0; i < WordsEnum.values().length; i++) {
			WordsEnum.values()[i].drawFrame(canvas, paint, _game.get_context());

		}

	}

	private GameImplJewel _game;

	/**
	 * Only Level and Go are handled, and the chosen constant is also remembered in _wordsEnum.
	 */
	public void init(WordsEnum words, Resources res, GameImplJewel game) {
		if (words == WordsEnum.Level) {
			words.initLevel(Level.level, res, game);
		} else if (words == WordsEnum.Go) {
			words.initGo(res, game);
		}

		_wordsEnum = words;
	}

	/**
	 * Starts both banners at once.
	 */
	public void init(Resources res, GameImplJewel game) {
		WordsEnum.Go.initGo(res,_game);
		WordsEnum.Level.initLevel(Level.level, res, game);
	}

}
