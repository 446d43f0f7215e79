/*
 * Drives the eight-fragment explosion of one jewel. init launches one BombOne per base angle from
 * the jewel's centre, rotates all eight directions together by a random offset, and uses a maximum
 * travel radius chosen by the calling variant. calc and drawFrame forward to the fragments only
 * while the jewel's toDrawBomb flag is set. Once no fragment is still drawing, calc turns off the
 * jewel's draw flag.
 */
package com.melverio.game.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.MatchJudgeSet;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.JewelMoveAgru;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.Reso;
import com.melverio.game.util.ToolsStati;

import java.io.Serializable;

public class BombS extends SpriteAbstract implements Serializable {
	private static final long serialVersionUID= -2282680802314235957L;

	private transient Bitmap _bitmap;

	private BombOne[] _bombs;

	/**
	 * Eight directions 45 degrees apart; their count also sets the number of fragments.
	 */
	public static final float[] Angles = { 0, 45.0f, 90.0f, 135.0f, 180.0f,
			225.0f, 270.0f, 315.0f };
	public static final int AngleScope = 360;

	private float[] _randomAngles = new float[Angles.length];


	private BombRandomPara _bombRandomP;

	Jewel _jewel;


	public BombS(Resources resources, Jewel jewel) {
		super(resources);

		_jewel = jewel;

		_bombs = new BombOne[Angles.length];


		for (int i = 0; i < _bombs.length; i++) {
			_bombs[i] = new BombOne(resources, jewel, i);

		}
		_bombRandomP = new BombRandomPara();

	}


	public void calc() {
		
		if(_jewel.is_toDrawBomb()){
		
		for (int i = 0; i < _bombs.length; i++) {
			_bombs[i].calc();
		}
		
		// The jewel is marked finished only after every fragment has stopped; a single moving
		// fragment keeps it running.
		if( stopBombConditon()){
			_jewel.set_ToDraw(false);
			
		}
		return;
		}
		
	}
	
	private boolean stopBombConditon(){
		boolean stopped=true;
		for (int i = 0; i <_bombs.length; i++) {
			if (_bombs[i].is_toDraw()) {
				stopped=false;
				break;
			}
		}
		return stopped;
	}

	public void drawFrame(Canvas canvas, Paint p) {

		if(_jewel.is_toDrawBomb()){
		for (int i = 0; i < _bombs.length; i++) {
			_bombs[i].drawFrame(canvas, p);
		}
		return;
		}
		
	}


	public void initFourBomb() {
		init(true, 80.0d);
	}

	public void initFiveBomb() {
		init(true, 60.0d);

	}

	public void initFiveBombLevelComplete() {
		init(true, 50.0d);

	}

	public void init(boolean isSmallFour,double maxr) {
		JewelMoveAgru moveag = _jewel.get_MoveAgru();
		
		
		
		// Fire jewels are skipped entirely, so no fragment is started for them.
		if (_jewel.get_colorEnum() != Reso.ColorResEnum.FireJewel) {
			float left = moveag.getleftOrTop(MatchJudgeSet.XOrY.X);
			float top = moveag.getleftOrTop(MatchJudgeSet.XOrY.Y);
			
			_randomAngles = randomAssign(_randomAngles);
			
			
			
			
			for (int i = 0; i < _bombs.length; i++) {
	
				float angle = _randomAngles[i];
				// randomPara leaves the speed in RandmAgru's static fields, which are read just
				// below, before the next iteration overwrites them.
				_bombRandomP.randomPara(angle, BombOne.SpeedOverall);
	
	
				Reso.ColorResEnum coloRes = _jewel.get_colorEnum();
				_bitmap = BitmapRes.getBitmap(_resources,coloRes.getBombsBitmap(isSmallFour),coloRes.getRes(isSmallFour),
						 i%coloRes.getRes(isSmallFour).length, true);
				// Each fragment starts at the jewel's centre, half a jewel in from its top-left
				// corner, with zero delay.
				_bombs[i].init(left + Jewel.Width / 2.0f, top + Jewel.Height / 2.0f,
						BombRandomPara.RandmAgru._spx, BombRandomPara.RandmAgru._spy, _bitmap, 0,
						maxr,this);
	
			}
		}
	
	}
	

	/**
	 * Adds one random offset from 0 to 359 to every base angle; with offset 100 the angles become
	 * 100, 145, ... 415. The 45-degree spacing is kept, and values above 360 work because only sin
	 * and cos use them.
	 */
	private float[] randomAssign(float[] randomAngles) {
		int index = Angles.length;

		int offset = ToolsStati.RandomUtil.nextInt(AngleScope);

		for (int i = 0; i < Angles.length; i++) {
			randomAngles[i] = Angles[(i + index) % Angles.length] + offset;
		}


		return randomAngles;
	}

	@Override
	public void getBitmap() {

	}

}
