/*
 * Shows the player's score as digit images. calc passes this game's final total and the current
 * points to Numbers.getRollNumberNow on every frame. drawFrame turns the current points from
 * PointsCalcStati into bitmaps and draws them at fixed coordinates.
 */
package com.melverio.game.sprite.panel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.PointsCalcStati;
import com.melverio.game.sprite.SpriteAbstract;
import com.melverio.game.util.Numbers;
import com.melverio.game.util.Reso;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 显示玩家分数的地方
 */
public class PointDispay extends SpriteAbstract implements Serializable {

	private static final long serialVersionUID = 1321255590614488326L;
	
	/**分数数值转成Bitmap的逻段Width*/
	public static int BitWidth = 19;
	/**分数逻段距离屏幕左边距的Left*/
	public static int Left = 297;
	/**分数逻段绘制的实际坐标Top*/
	public static int Top = 325;


	private GameImplJewel _game;
	private transient ArrayList<Bitmap> _bitsIndex = new ArrayList<Bitmap>();
	private Numbers _numberPoints;
	

	public PointDispay(Resources resources, GameImplJewel game) {
		super(resources);
		_numberPoints = new Numbers(resources);
        this._game = game;
	}

	@Override
	public void getBitmap() {
		
	}


	@Override
	public void calc() {
		// The value 200 and the game are passed through unchanged; this runs once per calc call.
		this._numberPoints.getRollNumberNow(PointsCalcStati.get_pointThisGameTimeFinal(), PointsCalcStati.get_pointsNow(), 200,_game);
	}


	@Override
	public void drawFrame(Canvas canvas, Paint paint) {
		
		// The list is transient and is recreated here after deserialization before it is filled.
		if (_bitsIndex == null) {
	    _bitsIndex = new ArrayList<Bitmap>();
		}
        this._numberPoints.getNumberBitmap(PointsCalcStati.get_pointsNow(), _bitsIndex, Reso.NUMBERS_RESOURCE, _resources);
		this._numberPoints.drawNumberBitmap(canvas, _bitsIndex, BitWidth, paint, Left, Top, false);
	}
	


}
