/*
 * A sprite whose calc, drawFrame and getBitmap methods all have empty bodies, so updating, drawing
 * or loading it has no visible effect.
 */
package com.melverio.game.sprite.jewel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.sprite.SpriteAbstract;

import java.io.Serializable;

public class JewelDecorateTouchDown extends SpriteAbstract implements
		Serializable {

	private static final long serialVersionUID = 59362438888840719L;

	public JewelDecorateTouchDown(Resources resources) {
		super(resources);

	}

	@Override
	public void calc() {

	}

	@Override
	public void drawFrame(Canvas canvas, Paint matrixPaint) {

	}

	@Override
	public void getBitmap() {

	}

}
