/*
 * Status of a jewel being removed. calc keeps moving it with accelerated vertical motion in
 * disappear mode, which never marks a move as finished. draw plays the colour's disappear
 * animation once and then switches the jewel to Invisible.
 */
package com.melverio.game.sprite.jewel.status;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.MatchJudgeSet;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.JewelMoveAgru;
import com.melverio.game.util.DrawAnimation;

import java.io.Serializable;

public class Disappear extends StatusAbstract implements Serializable {
	private static final long serialVersionUID = 408613987385321940L;
	/**
	 * Latches true when the animation finishes, so the animation does not replay before
	 * ResetControlAbs clears it.
	 */
	private boolean _iscomplete;
	private DrawAnimation _drawAnimation = new DrawAnimation();
	private final static int[] frameControl = new int[] { 2, 2, 2 };

	public Disappear(Resources resource, int row, int column, Jewel jewel, GameImplJewel game) {
		super(resource, row, column, jewel, game);

	}

	@Override
	public void getBitmap() {
		super.getBitmap();
	}

	@Override
	public void calc() {
		super.calc();
		CommonMethod.XYcalcMByDisapp(this._jewel, 0, this._game);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {

		JewelMoveAgru moveAgru = this._jewel.get_MoveAgru();
		 
		if (!_iscomplete) {
			_iscomplete = _drawAnimation
					.drawAnimationTimeCustom(canvas, this._jewel.get_colorEnum()
							.getDisappBitmap(), moveAgru.getleftOrTop(MatchJudgeSet.XOrY.X),
							moveAgru.getleftOrTop(MatchJudgeSet.XOrY.Y), paint, false,
							this._jewel.get_colorEnum()._disappAnimaRes,
							this.get_resources(), frameControl);
			if (_iscomplete) {
				// Drawing stops here for this status; the next frames use Invisible.
				this._jewel.setStatus(StatusType.Invisible);

			}
		}

	}

	@Override
	public void ResetControlAbs() {
		// Clears the latch and rewinds the animation so the status can be entered again.
		_iscomplete = false;
		this._drawAnimation.resetAnimationPara(false);
	}

	@Override
	public StatusType getStatusType() {

		return StatusType.Disappear;
	}

 

}
