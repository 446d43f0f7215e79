/*
 * setScore has RollPointsTools turn the score into digit bitmaps, filling _digits and the _numbers
 * cache, then asks for a new layout and a redraw. onMeasure and onDraw both size the digits from
 * score_0's image and the layout scale.
 */
package com.melverio.game.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melverio.game.jewels.R;
import com.melverio.game.util.RollPointsTools;

import java.util.ArrayList;

/**
 * Shows a score in the digit images score_0 ... score_9, scaled by the layout scale.
 */
public class ScoreNumberView extends View {

	/**
	 * Index equals the digit shown.
	 */
	private static final int[] SCORE_RES = { R.drawable.score_0, R.drawable.score_1, R.drawable.score_2,
			R.drawable.score_3, R.drawable.score_4, R.drawable.score_5, R.drawable.score_6,
			R.drawable.score_7, R.drawable.score_8, R.drawable.score_9 };

	private float _scale;
	/**
	 * Starts with every slot null, and onMeasure reads slot 0.
	 */
	private Bitmap[] _numbers = new Bitmap[SCORE_RES.length];
	private ArrayList<Bitmap> _digits = new ArrayList<Bitmap>();
	private RollPointsTools _rollPointsTools;

	public ScoreNumberView(Context context, float scale) {
		super(context);
		_scale = scale;
		_rollPointsTools = new RollPointsTools(getResources());
	}

	/**
	 * The game-over screen passes false and shows the score at once.
	 */
	public void setScore(int score, boolean isRoll) {
		_rollPointsTools.getNumberBitmap(score, _digits, _numbers, SCORE_RES, getResources());
		// The number of digits can change with the score, so the width must be measured again, not
		// only redrawn.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each digit is taken to be as wide as score_0: four digits 20 pixels wide at scale 1.5
		// give 4 × 20 × 1.5 = 120 pixels.
		setMeasuredDimension((int) (_numbers[0].getWidth() * _digits.size() * _scale),
				(int) (_numbers[0].getHeight() * _scale));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Scaling the canvas lets the digits be drawn at bitmap size yet appear at the size
		// onMeasure reserved.
		canvas.scale(_scale, _scale);
		_rollPointsTools.drawNumberBitmap(canvas, _digits, _numbers[0].getWidth(), null, 0, 0, true);
	}
}
