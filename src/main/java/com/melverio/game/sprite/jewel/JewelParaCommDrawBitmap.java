/*
 * Draws the spinning star effect over a jewel whose match status is Four. The star bitmap is
 * loaded the first time and kept in the jewel's FourPara. Elapsed frame time builds up in FourPara
 * and sets two stars' rotations and alphas. drawFourStar then places each star centred on the
 * jewel's current left/top and draws it.
 */
package com.melverio.game.sprite.jewel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.melverio.game.MatchJudgeSet;
import com.melverio.game.jewels.R;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.TimeSnippets;

import java.io.Serializable;

public class JewelParaCommDrawBitmap implements Serializable {

	private static final long serialVersionUID = -1391195331801610643L;

	public static void drawIfFourStandStar(Canvas canvas, Paint _paint,
			Jewel _jewel, Matrix _matrix, Resources _resources) {

		if (_jewel.get_matchStats() == JewelMatchStatus.MatchStats.Four) {

			Jewel.FourPara fourPara = _jewel.get_fourPara();

			if (fourPara._bitmap == null)
				fourPara._bitmap = BitmapRes.load(_resources,
						R.drawable.four_merge);

			// Time builds up across frames, so the rotation and alpha keep advancing from one draw
			// to the next.
			fourPara._time1 += TimeSnippets.getIntervalTimef();
			fourPara._degree1 = fourPara._time1 * Jewel.FourPara.SpeedRotation1;
			// The cast applies to the whole sum before % 255. Java's % keeps the sign, so a
			// negative sum gives a value at or below zero.
			int alpha = (int) (255 + fourPara._time1 * Jewel.FourPara.SpeedAlpha1) % 255;

			// The first star only blinks between fully shown and hidden: a sum of 300 gives 45, so
			// alpha becomes 255, and a sum of 257 gives 2, so alpha becomes 0.
			if (alpha >= 5) {
				alpha = 255;
			} else if (alpha < 5) {
				alpha = 0;
			}

			fourPara.set_alphaDex1(alpha);
			drawFourStar(canvas, fourPara._degree1, fourPara.get_alphaDex1(),
					_matrix, _paint, _jewel);

			// The second star turns the other way and starts 45 degrees off the first one.
			fourPara.set_degree2(-fourPara.get_time1() * Jewel.FourPara.SpeedRotation2 + 45);

			// This alpha is not thresholded; drawFourStar raises anything under 70, negatives
			// included, to 70.
			fourPara.set_alphaDex2((int) (255 + fourPara.get_time1() * Jewel.FourPara.SpeedAlpha2) % 255);
			drawFourStar(canvas, fourPara.get_degree2(), fourPara
					.get_alphaDex2(), _matrix, _paint, _jewel);

		}
	}

	private static void drawFourStar(Canvas canvas, float degree1,
			int _alphaDex, Matrix _matrix, Paint _paint, Jewel _jewel) {

		Jewel.FourPara fourPara = _jewel.get_fourPara();
		_matrix.reset();

		float widthBit = fourPara.get_bitmap().getWidth();
		float heightBit = fourPara.get_bitmap().getHeight();

		// The rotation pivots on the bitmap's centre, so the translation afterwards only moves the
		// image into place.
		_matrix.setRotate(degree1, widthBit / 2, heightBit / 2);
		// Lines up the bitmap centre with the jewel centre: a 100-wide bitmap on a 60-wide jewel
		// at left 0 gets x = 0 + 30 - 50 = -20.
		_matrix.postTranslate(_jewel.get_MoveAgru()
				.getleftOrTop(MatchJudgeSet.XOrY.X)
				+ Jewel.Width / 2f - widthBit / 2, _jewel.get_MoveAgru()
				.getleftOrTop(MatchJudgeSet.XOrY.Y)
				+ Jewel.Height / 2f - heightBit / 2);

		// The paint is shared by the caller's draws, so it is reset to drop earlier settings
		// before only the alpha is set.
		_paint.reset();

		if (_alphaDex < 70) {
			_alphaDex = 70;
		}
		_paint.setAlpha(_alphaDex);
		canvas.drawBitmap(fourPara.get_bitmap(), _matrix, _paint);

	}

}
