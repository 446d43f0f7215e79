/*
 * Status of a jewel moving vertically toward its destination, drawn with its main animation, the
 * four-stand star and the prompt. calc applies accelerated motion in direction mode. When the
 * destination is reached, _notInMove is set and the game's completion sound flag is raised.
 * Entering the status clears _notInMove and asks the game to check whether the move is complete.
 */
package com.melverio.game.sprite.jewel.status;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.sprite.jewel.Jewel;

import java.io.Serializable;

public class MoveByDirection extends StatusAbstract implements Serializable {
	private static final long serialVersionUID = -6672784709814322884L;
	private boolean _notInMove;

	public MoveByDirection(Resources resource, int row, int column, Jewel jewel, GameImplJewel game) {
		super(resource, row, column, jewel, game);
	}

	@Override
	public void getBitmap() {
		super.getBitmap();
	}

	@Override
	public void calc() {
		super.calc();
		CommonMethod.XYcalcMByDirec(this._jewel, 0, this._game);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		 super.drawMainAni(canvas,paint);
	       super.drawIfFourStandStar(canvas);
		 super.drawPrompt(canvas,paint);
	}

	@Override
	public void ResetControlAbs() {
		this.set_notInMove(false);
		_game.set_JudgeIfComleteMove(true);
	}

	@Override
	public StatusType getStatusType() {

		return StatusType.MoveByDirection;
	}

	public void set_notInMove(boolean _notInMove) {
		this._notInMove = _notInMove;
	}
	
	/**
	 * Called when the destination is reached; besides marking the jewel as stopped, it raises the
	 * game's completion sound flag, which plain set_notInMove does not do.
	 */
	public void set_notInMoveTrue(){
		set_notInMove(true);
		this._game.set_toSoundByCompleteMoveJeweltrue();
	}

	public boolean is_notInMove() {
		return _notInMove;
	}

}
