/*
 * Draws a looping shine animation over one jewel cell, using the bright frames of the jewel's
 * colour and the IntervalAnimation timing driven by game time. The position comes from the row and
 * column given at construction. Nothing is drawn for fire jewels, and calc does no work.
 */
package com.melverio.game.sprite;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.util.DrawAnimation;
import com.melverio.game.util.Reso;
import com.melverio.game.util.TimeSnippets;

import java.io.Serializable;

public class Bright extends SpriteAbstract implements Serializable {
	private static final long serialVersionUID = -2838423748431224220L;

	private DrawAnimation _drawAnimation = new DrawAnimation();

	private static final int[] IntervalAnimation = { 5000 };

	private TimeSnippets _utils = new TimeSnippets();

	private int _left, _top;

	private Jewel _jewel;

	public Bright(Resources resources, int row, int column, Jewel jewel) {
		super(resources);
		// Cell coordinates are converted to pixels once here, so the shine stays at this cell.
		_left = Jewel.column2Left(column);
		_top = Jewel.row2Top(row);
		_jewel = jewel;

	}

	@Override
	public void calc() {

	}

	@Override
	public void drawFrame(Canvas canvas, Paint p) {
		if (_jewel.get_colorEnum() != Reso.ColorResEnum.FireJewel) {

			_drawAnimation.drawAnimationTimeCustomByGameTimeEachExecute(canvas,
					_jewel.get_colorEnum().getBrightBitmap(), _left, _top, p,
					true, _jewel.get_colorEnum().getBrightRes(), _resources,
					_utils, IntervalAnimation);
		}

	}

	@Override
	public void getBitmap() {

	}

}
