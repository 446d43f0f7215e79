/*
 * Status of a removed jewel that has no drawing of its own beyond the base class. Entering it sets
 * a game flag so that movement begins.
 */
package com.melverio.game.sprite.jewel.status;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.sprite.jewel.Jewel;

import java.io.Serializable;

public class Invisible extends StatusAbstract implements Serializable {
	private static final long serialVersionUID = -8365240134979677800L;

	public Invisible(Resources resource, int row, int column, Jewel jewel, GameImplJewel game) {
		super(resource, row, column, jewel, game);
	}

 	@Override
	public void ResetControlAbs() {
		// Setting this flag on reset lets the game start moving jewels once this one has gone.
		this._game.set_toBeginMoveBYcalcVisaible(true);

	}

	@Override
	public StatusType getStatusType() {

		return StatusType.Invisible;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		super.draw(canvas, paint);
		 
	}

}
