/*
 * Static helpers shared by the jewel status classes: random colouring, advancing a position by
 * speed, accelerated vertical movement toward a destination, stopping a jewel from overlapping the
 * one below, and drawing the main animation. Each jewel's position, speed and destination are
 * stored in its JewelMoveAgru. Every movement step is the frame interval from TimeSnippets
 * multiplied by a speed.
 */
package com.melverio.game.sprite.jewel.status;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.MatchJudgeSet;
import com.melverio.game.layout.LayoutFactory;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.JewelMatchStatus;
import com.melverio.game.sprite.jewel.JewelMoveAgru;
import com.melverio.game.util.DrawAnimation;
import com.melverio.game.util.Reso;
import com.melverio.game.util.TimeSnippets;
import com.melverio.game.util.ToolsStati;

import java.io.Serializable;

public class CommonMethod implements Serializable {

	private static final long serialVersionUID = -209103590479595063L;

	public static final int[] FrameControl = { 2, 2, 2, 2 };
	
	public static Reso.ColorResEnum RandomColor(Jewel jewel) {
		Reso.ColorResEnum colorRes;
		// Only the first seven ColorResEnum constants, in declaration order, can be chosen.
		int index = ToolsStati.RandomUtil.nextInt(7);
		
		colorRes = Reso.ColorResEnum.values()[index];
		
		jewel.set_colorEnum(colorRes);
		return colorRes;
	}

	/**
	 * Each axis moves by interval times speed, and only when its speed is nonzero; e.g. speed 0.5
	 * over an interval of 16 moves 8 units.
	 */
	public static void XYCalc(Jewel jewel) {
		JewelMoveAgru moveAgru = jewel.get_MoveAgru();

		if (moveAgru.getSpeed(MatchJudgeSet.XOrY.X) != 0) {

			float left = moveAgru.getleftOrTop(MatchJudgeSet.XOrY.X);
			left += TimeSnippets.getIntervalTimef()
					* moveAgru.getSpeed(MatchJudgeSet.XOrY.X);
			moveAgru.setleftOrTop(MatchJudgeSet.XOrY.X, left);
		}

		if (moveAgru.getSpeed(MatchJudgeSet.XOrY.Y) != 0) {

			float top = moveAgru.getleftOrTop(MatchJudgeSet.XOrY.Y);
			top += TimeSnippets.getIntervalTimef()
					* moveAgru.getSpeed(MatchJudgeSet.XOrY.Y);
			moveAgru.setleftOrTop(MatchJudgeSet.XOrY.Y, top);
		}

	}

	/**
	 * If the jewel's top lies below the top of the jewel underneath minus Jewel.Height, the two
	 * overlap, so the jewel is placed just above and takes on the lower jewel's vertical speed.
	 * Example: lower top 200, Height 50, jewel top 170; since 170 > 150, the top becomes 150.
	 */
	public static void AdjustJewelByDirec(Jewel jewel, int directions, GameImplJewel game) {
		JewelMoveAgru moveAgru = jewel.get_MoveAgru();
		float jewelUpTop = moveAgru.getleftOrTop(MatchJudgeSet.XOrY.Y);
		float jewelUpSpeedy = moveAgru.getSpeed(MatchJudgeSet.XOrY.Y);

		Jewel jewelDown = jewel.get_downJewel();
		 // A jewel in the bottom row has no down neighbour and is left unchanged.
		 if(jewelDown!=null) { 
		JewelMoveAgru moveAgruDown = jewelDown
				.get_MoveAgru(); 
		if (jewelUpTop > (moveAgruDown
				.getleftOrTop(MatchJudgeSet.XOrY.Y) - Jewel.Height)) {

			jewelUpTop = moveAgruDown.getleftOrTop(MatchJudgeSet.XOrY.Y)
					- Jewel.Height;

			jewelUpSpeedy = moveAgruDown.getSpeed(MatchJudgeSet.XOrY.Y);

			// A zero speed from below is not copied, so the jewel keeps its own speed; a nonzero
			// one marks it as moving again.
			if (jewelUpSpeedy != 0) {
				MoveByDirection status = (MoveByDirection) jewel
						.getStatus(StatusAbstract.StatusType.MoveByDirection);
				status.set_notInMove(false);
				moveAgru.setSpeed(MatchJudgeSet.XOrY.Y, jewelUpSpeedy);

			}
			moveAgru.setleftOrTop(MatchJudgeSet.XOrY.Y, jewelUpTop);
		}
		 }
	 

	}

	public static void XYcalcMByDisapp(Jewel jewel, int directions, GameImplJewel game) {
		XYcalcMByDirecOrDisapp(jewel, directions, game, false);
	}

	public static void XYcalcMByDirec(Jewel jewel, int directions, GameImplJewel game) {
		XYcalcMByDirecOrDisapp(jewel, directions, game, true);
	}

	/**
	 * Acts only on a moving jewel: speed grows by Accey times the interval until MaxSpeedy is
	 * reached, top advances, and passing the destination clamps top to it and stops the jewel.
	 * Only direction mode then marks the MoveByDirection status as finished.
	 */
	public static void XYcalcMByDirecOrDisapp(Jewel jewel, int directions,
			GameImplJewel game, boolean isDirec) {
		float lastSpeed;
		JewelMoveAgru moveAgru = jewel.get_MoveAgru();
		float top = moveAgru.getleftOrTop(MatchJudgeSet.XOrY.Y);
		float speedy = moveAgru.getSpeed(MatchJudgeSet.XOrY.Y);
		if (speedy != 0) {
			lastSpeed = speedy;
			if (speedy < Jewel.MaxSpeedy) {
				speedy += Jewel.Accey * TimeSnippets.getIntervalTimef();

			}
			// If acceleration lands exactly on zero, the speed restarts at InitSpeedy with the
			// opposite sign; left at zero, every later call would skip the jewel.
			if (lastSpeed < 0 && speedy == 0)
				speedy = Math.abs(Jewel.InitSpeedy);
			else if (lastSpeed > 0 && speedy == 0)
				speedy = -Math.abs(Jewel.InitSpeedy);
			top += TimeSnippets.getIntervalTimef()
					* speedy;

			if (top > moveAgru.getDes(MatchJudgeSet.XOrY.Y)) {

				if (isDirec) {

					MoveByDirection status = (MoveByDirection) jewel
							.getStatus(StatusAbstract.StatusType.MoveByDirection);
					status.set_notInMoveTrue();
				}
				top = moveAgru.getDes(MatchJudgeSet.XOrY.Y);
				speedy = 0.0f;

			}

			moveAgru.setSpeed(MatchJudgeSet.XOrY.Y, speedy);
			moveAgru.setleftOrTop(MatchJudgeSet.XOrY.Y, top);
		}

	}

	private static void drawAnima(Canvas canvas, Paint paint, Resources _resources,
			DrawAnimation.AniPara aniPara, Jewel jewel) {

		int index = -1;
		JewelMoveAgru moveAgru = jewel.get_MoveAgru();
	 
		// With two resource ids, the second is used for HD layouts and the first otherwise; any
		// other count passes -1.
		if (aniPara.ResourceIds.length == 2) {
			if (LayoutFactory.needHD())
				index = 1;
			else
				index = 0;
		}
 
		
		aniPara.drawAnimation.drawAnimationTimeCustom(canvas, aniPara.bitmaps,
				moveAgru.getleftOrTop(MatchJudgeSet.XOrY.X), moveAgru.getleftOrTop(MatchJudgeSet.XOrY.Y), paint,
				true, aniPara.ResourceIds, _resources, aniPara.frameControl, index);
	}
	
	public static void drawMainAni(Canvas canvas, Paint paint, Resources _resources,
			DrawAnimation.AniPara _MainAniPara, Jewel _jewel) {
		drawAnima(canvas, paint, _resources, getMainAniPara(
				_MainAniPara, _jewel.get_colorEnum(), _jewel.get_matchStats(),
				_resources,_jewel),_jewel);
		
	}

	
 
	/**
	 * Fills the caller's AniPara in place from the jewel's colour and returns that same object, so
	 * it is overwritten on every draw.
	 */
	private static DrawAnimation.AniPara getMainAniPara(DrawAnimation.AniPara _MainAniPara,
			Reso.ColorResEnum colorResEnum, JewelMatchStatus.MatchStats matchStatus,
			Resources _resources,Jewel _jewel) {
		 
			_MainAniPara.bitmaps = colorResEnum
					.getBitmapMain(_resources);
			_MainAniPara.drawAnimation = _jewel.get_MainAnimation();
			_MainAniPara.frameControl = Jewel.MainFrameControl;
			_MainAniPara.ResourceIds = colorResEnum._jewelColorResMain;
			
		
		return _MainAniPara;
	}

 
}
