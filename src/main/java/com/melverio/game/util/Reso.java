/*
 * A central table of drawable resource ids for the jewel game: single images, two-entry button
 * arrays, digit arrays for scores and levels, and the animation frames for each jewel colour, held
 * in the nested enum. Loading the class runs a static block that passes the click frames of all
 * eight enum constants and several UI arrays to Initializer.registerLoadingRes. The enum and the
 * Game_Over and Star arrays each pair an id array with a Bitmap array of the same length, whose
 * slots start null and are filled elsewhere. Index i in the ids therefore matches index i in the
 * bitmaps.
 */
package com.melverio.game.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.melverio.game.jewels.R;

import java.io.Serializable;

public class Reso implements Serializable
{
	private static final long serialVersionUID = -6173237696112100285L;

	public static final int LevelRes = R.drawable.level__6_324;
	public static final int PromptRes[] = { R.drawable.prompt, R.drawable.prompt };
	public static final int ProgressBar[] = { R.drawable.progress_bottom__0_403, R.drawable.progressbar_left, R.drawable.progressbar_middle, R.drawable.progressbar_right };
	public static final int FlashResPortrait = R.drawable.flash_portrait;
	public static final int FlashResLandscape = R.drawable.flash_landscape;
	public static final int Selected = R.drawable.selected;
	public static final int FourMergeRes = R.drawable.four_merge;

	/**
	 * Indexed by digit value, so entry 7 is the image for the digit 7. This lets callers look up a
	 * digit's image as array[digit]. Unlike the arrays around it, this field is not final.
	 */
	public static int[] NUMBERS_RESOURCE = { R.drawable.point0, R.drawable.point1, R.drawable.point2,
			R.drawable.point3, R.drawable.point4, R.drawable.point5, R.drawable.point6, R.drawable.point7,
			R.drawable.point8, R.drawable.point9 };

	/**
	 * These are also indexed by digit value 0 to 9, but they are not among the arrays registered
	 * in the static block below.
	 */
	public static final int LevelDigitRes[] = { R.drawable.level0, R.drawable.level1, R.drawable.level2,
			R.drawable.level3, R.drawable.level4, R.drawable.level5, R.drawable.level6, R.drawable.level7,
			R.drawable.level8, R.drawable.level9 };

	public static final int[] hitBitmapRess = { R.drawable.hint_1__239_352, R.drawable.hint_2__239_352 };
	public static final int[] pauseRess = { R.drawable.pause_1__154_352, R.drawable.pause_2__154_352 };
	public static final int[] resume = { R.drawable.resume_1__156_355, R.drawable.resume_2__156_355 };
	public static final int[] exit = { R.drawable.exit_1__239_355, R.drawable.exit_2__239_355 };


	/**
	 * This block runs once, the first time the class is used. Reading each ColorResEnum constant's
	 * _clickAnimationRes here also initialises the enum, so all eight constants are built before
	 * any of this registration happens.
	 */
	static
	{
		Initializer.registerLoadingRes(Reso.ColorResEnum.Blue._clickAnimationRes);
		Initializer.registerLoadingRes(Reso.ColorResEnum.FireJewel._clickAnimationRes);
		Initializer.registerLoadingRes(Reso.ColorResEnum.Green._clickAnimationRes);
		Initializer.registerLoadingRes(Reso.ColorResEnum.Orange._clickAnimationRes);
		Initializer.registerLoadingRes(Reso.ColorResEnum.Purple._clickAnimationRes);
		Initializer.registerLoadingRes(Reso.ColorResEnum.Red._clickAnimationRes);
		Initializer.registerLoadingRes(Reso.ColorResEnum.White._clickAnimationRes);
		Initializer.registerLoadingRes(Reso.ColorResEnum.Yellow._clickAnimationRes);

		Initializer.registerLoadingRes(NUMBERS_RESOURCE);
		Initializer.registerLoadingRes(Selected);
		Initializer.registerLoadingRes(FourMergeRes);
		Initializer.registerLoadingRes(FlashResPortrait);
		Initializer.registerLoadingRes(FlashResLandscape);
		Initializer.registerLoadingRes(ProgressBar);
		Initializer.registerLoadingRes(hitBitmapRess);
		Initializer.registerLoadingRes(pauseRess);
		Initializer.registerLoadingRes(PromptRes);
		Initializer.registerLoadingRes(resume);

		Initializer.registerLoadingRes(exit);
	}

	/**
	 * The three getters below are instance methods, but they return static fields, so every Reso
	 * instance sees the same arrays.
	 */
	public int[] get_star() {
		return Star;
	}


	public Bitmap[] get_gameOverBitmaps() {
		return _gameOverBitmaps;
	}

	public int[] getGame_Over() {
		return Game_Over;
	}

	/**
	 * Game_Over must be declared before _gameOverBitmaps, because static fields initialise in
	 * textual order and the Bitmap array takes its length from Game_Over. Both arrays are empty,
	 * so the Bitmap array has length zero.
	 */
	public static final int Game_Over[] = {  };
	public static Bitmap[] _gameOverBitmaps = new Bitmap[Game_Over.length];

	/**
	 * The same ordering rule applies here as for Game_Over. Star is empty, so _starBitmaps starts
	 * with length zero.
	 */
	public static final int[] Star = {  };
	public static Bitmap[] _starBitmaps = new Bitmap[Star.length];

	public Bitmap[] get_starBitmaps() {
		return _starBitmaps;
	}

	/**
	 * This writes the static field, so the new array replaces the star bitmaps for every caller,
	 * not just for this instance.
	 */
	public void set_starBitmaps(Bitmap[] _starBitmaps) {
		Reso._starBitmaps = _starBitmaps;
	}

	/**
	 * Each constant carries six resource id arrays, in constructor order: main image, click
	 * frames, disappear frames, four-bomb frames, five-bomb frames and bright image. Each id array
	 * has a Bitmap array of matching length.
	 */
	public enum ColorResEnum implements Serializable
	{

		/**
		 * The main array has two ids, a plain and an _hd variant. There are four click frames,
		 * three disappear frames, two four-bomb frames, three five-bomb frames and one bright
		 * image, and every colour below repeats this layout.
		 */
		Blue(new int[] { R.drawable.jewel_blue1, R.drawable.jewel_blue1_hd },
		new int[] { R.drawable.blue_turn_1, R.drawable.blue_turn_2, R.drawable.blue_turn_3, R.drawable.blue_turn_4 },
		new int[] { R.drawable.blue_disappear_1, R.drawable.blue_disappear_2, R.drawable.blue_disappear_3 },
		new int[] { R.drawable.blue_explosion_1, R.drawable.blue_explosion_2 },
		new int[] { R.drawable.five_blue_explosion_1, R.drawable.five_blue_explosion_2, R.drawable.five_blue_explosion_3 },
		new int[] { R.drawable.blue_bright }),

		Green(new int[] { R.drawable.jewel_green2, R.drawable.jewel_green2_hd },
		new int[] { R.drawable.green_turn_1, R.drawable.green_turn_2, R.drawable.green_turn_3, R.drawable.green_turn_4 },
		new int[] { R.drawable.green_disappear_1, R.drawable.green_disappear_2, R.drawable.green_disappear_3 },
		new int[] { R.drawable.green_explosion_1, R.drawable.green_explosion_2 },
		new int[] { R.drawable.five_green_explosion_1, R.drawable.five_green_explosion_2, R.drawable.five_green_explosion_3 },
		new int[] { R.drawable.green_bright }),

		Orange(new int[] { R.drawable.jewel_orange3, R.drawable.jewel_orange3_hd },
		new int[] { R.drawable.orange_turn_1, R.drawable.orange_turn_2, R.drawable.orange_turn_3, R.drawable.orange_turn_4 },
		new int[] { R.drawable.orange_disappear_1, R.drawable.orange_disappear_2, R.drawable.orange_disappear_3 },
		new int[] { R.drawable.orange_explosion_1, R.drawable.orange_explosion_2 },
		new int[] { R.drawable.five_orange_explosion_1, R.drawable.five_orange_explosion_2, R.drawable.five_orange_explosion_3 },
		new int[] { R.drawable.orange_bright }),

		Purple(new int[] { R.drawable.jewel_purple4, R.drawable.jewel_purple4_hd },
		new int[] { R.drawable.purple_turn_1, R.drawable.purple_turn_2, R.drawable.purple_turn_3, R.drawable.purple_turn_4 },
		new int[] { R.drawable.purple_disappear_1, R.drawable.purple_disappear_2, R.drawable.purple_disappear_3 },
		new int[] { R.drawable.purple_explosion_1, R.drawable.purple_explosion_2 },
		new int[] { R.drawable.five_purple_explosion_1, R.drawable.five_purple_explosion_2, R.drawable.five_purple_explosion_3 },
		new int[] { R.drawable.purple_bright }),

		Red(new int[] { R.drawable.jewel_red5, R.drawable.jewel_red5_hd },
		new int[] { R.drawable.red_turn_1, R.drawable.red_turn_2, R.drawable.red_turn_3, R.drawable.red_turn_4 },
		new int[] { R.drawable.red_disappear_1, R.drawable.red_disappear_2, R.drawable.red_disappear_3 },
		new int[] { R.drawable.red_explosion_1, R.drawable.red_explosion_2 },
		new int[] { R.drawable.five_red_explosion_1, R.drawable.five_red_explosion_2, R.drawable.five_red_explosion_3 },
		new int[] { R.drawable.red_bright }),

		White(new int[] { R.drawable.jewel_white6, R.drawable.jewel_white6_hd },
		new int[] { R.drawable.white_turn_1, R.drawable.white_turn_2, R.drawable.white_turn_3, R.drawable.white_turn_4 },
		new int[] { R.drawable.white_disappear_1, R.drawable.white_disappear_2, R.drawable.white_disappear_3 },
		new int[] { R.drawable.white_explosion_1, R.drawable.white_explosion_2 },
		new int[] { R.drawable.five_white_explosion_1, R.drawable.five_white_explosion_2, R.drawable.five_white_explosion_3 },
		new int[] { R.drawable.white_bright }),

		Yellow(new int[] { R.drawable.jewel_yellow7, R.drawable.jewel_yellow7_hd },
		new int[] { R.drawable.yellow_turn_1, R.drawable.yellow_turn_2, R.drawable.yellow_turn_3, R.drawable.yellow_turn_4 },
		new int[] { R.drawable.yellow_disappear_1, R.drawable.yellow_disappear_2, R.drawable.yellow_disappear_3 },
		new int[] { R.drawable.yellow_explosion_1, R.drawable.yellow_explosion_2 },
		new int[] { R.drawable.five_yellow_explosion_1, R.drawable.five_yellow_explosion_2, R.drawable.five_yellow_explosion_3 },
		new int[] { R.drawable.yellow_bright }),

		/**
		 * The main and click arrays here both hold the same four fireball frames. The other four
		 * arrays are empty, so their getters return Bitmap arrays of length zero.
		 */
		FireJewel(new int[] { R.drawable.fireball_turn_1, R.drawable.fireball_turn_2, R.drawable.fireball_turn_3, R.drawable.fireball_turn_4 },
		new int[] { R.drawable.fireball_turn_1, R.drawable.fireball_turn_2, R.drawable.fireball_turn_3, R.drawable.fireball_turn_4 },
		new int[] {  },
		new int[] {  },
		new int[] {  },
		new int[] {  });

		public int[] _jewelColorResMain;

		/**
		 * Each Bitmap field is transient, so only the id arrays take part in serialisation. Every
		 * getter rebuilds its Bitmap field as an empty array if that field is null.
		 */
		private transient Bitmap[] _mainBitmaps;
		public int[] _clickAnimationRes;
		public transient Bitmap[] _clickbitmaps;
		public int[] _disappAnimaRes;
		public transient Bitmap[] _disappBitmaps;
		public int[] _bombFourRes;
		private transient Bitmap[] _bombsFourBitmaps;
		private int[] _bombFiveRes;
		private transient Bitmap[] _bombFiveBitmaps;
		private int[] _jewelBrightRes;
		private transient Bitmap[] _jewelBrightBitmap;

		/**
		 * Each Bitmap array is created here with the length of its id array, and all its slots are
		 * null. This keeps index i of the bitmaps aligned with index i of the ids.
		 */
		private ColorResEnum(int[] jewelColorMain, int[] JewelTouchAnimation, int[] JewelColorDisAppAnim, int[] bombsFour, int[] bombFive, int[] jewelBright){
			_jewelColorResMain=jewelColorMain;
			_mainBitmaps=new Bitmap[_jewelColorResMain.length];
			_clickAnimationRes=JewelTouchAnimation;
			_clickbitmaps=new Bitmap[_clickAnimationRes.length];
			_disappAnimaRes=JewelColorDisAppAnim;
			_disappBitmaps=new Bitmap[_disappAnimaRes.length];
			_bombFourRes=bombsFour;
			_bombsFourBitmaps=new Bitmap[_bombFourRes.length];
			_bombFiveRes=bombFive;
			_bombFiveBitmaps=new Bitmap[_bombFiveRes.length];
			_jewelBrightRes=jewelBright;
			_jewelBrightBitmap=new Bitmap[_jewelBrightRes.length];
		}

		/**
		 * The res argument is not used. The method returns the existing array, or a new all-null
		 * one of the same length as _jewelColorResMain, and callers fill the slots in place.
		 */
		public Bitmap[] getBitmapMain(Resources res)
		{
			if (_mainBitmaps == null)
			{
			_mainBitmaps = new Bitmap[_jewelColorResMain.length];
			}
			return _mainBitmaps;
		}

		public Bitmap[] getclickBitmaps()
		{
			if (_clickbitmaps == null)
			{
			_clickbitmaps = new Bitmap[_clickAnimationRes.length];
			}
			return _clickbitmaps;
		}

		public Bitmap[] getDisappBitmap()
		{
			if (_disappBitmaps == null)
			{
			_disappBitmaps = new Bitmap[_disappAnimaRes.length];
			}
			return _disappBitmaps;
		}


		/**
		 * Passing true selects the four-bomb bitmaps, and false selects the five-bomb ones. Each
		 * array is created lazily with the length of its id array, and the same instance is
		 * returned on later calls.
		 */
		public Bitmap[] getBombsBitmap(boolean isFourOrFive)
		{
			Bitmap[] bitmaps = null;

			if(isFourOrFive){
				if(_bombsFourBitmaps ==null){
				_bombsFourBitmaps = new Bitmap[_bombFourRes.length];
				}
				bitmaps = _bombsFourBitmaps;
			}
			else{
				if(_bombFiveBitmaps ==null){
				_bombFiveBitmaps = new Bitmap[_bombFiveRes.length];
				}
				bitmaps = _bombFiveBitmaps;
			}

			return bitmaps;

		}

		public Bitmap[] getBrightBitmap()
		{
			if (_jewelBrightBitmap == null)
			{
			_jewelBrightBitmap = new Bitmap[_jewelBrightRes.length];
			}
			return _jewelBrightBitmap;
		}

		public int[] getBrightRes()
		{
			return _jewelBrightRes;
		}


		/**
		 * This uses the same boolean meaning as getBombsBitmap: true gives _bombFourRes and false
		 * gives _bombFiveRes, so the two calls return matching ids and bitmaps.
		 */
		public int[] getRes(boolean isFour){
			return isFour ? _bombFourRes:_bombFiveRes;
		}


	}


}
