/*
 * Defines the match result a jewel can hold: unchecked, unmatched, a three-match, four or five.
 * Each result carries a numeric index from 1 to 5. drawTouchDown draws the touched-jewel animation
 * for a jewel, and the selection image is layered over it.
 */
package com.melverio.game.sprite.jewel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.MatchJudgeSet;
import com.melverio.game.jewels.R;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.DrawAnimation;

import java.io.Serializable;

public class JewelMatchStatus implements Serializable{

	private static final long serialVersionUID = 6478892128153330535L;
	public enum MatchStats {
		Uncheck(1), UnMatch(2), Match3(3), Four(4), Five(5);
		public int _index;
		MatchStats(int index) {
			_index = index;
		}
		
		/**
		 * Each index from 1 to 5 takes the same call with looping set to true, so the touch-down
		 * drawing is the same whatever the match result.
		 */
		public void drawTouchDown(Canvas canvas, Paint paint,
				DrawAnimation animation, Jewel jewel, int[] FrameControl,
				Resources _resources) {
			switch (_index) {
			case 1:drawTouchDownAniUsually(canvas, paint, animation, jewel,
					FrameControl, _resources,true);
				break;
			case 2:drawTouchDownAniUsually(canvas, paint, animation, jewel,
					FrameControl, _resources,true);
				break;
			case 3:drawTouchDownAniUsually(canvas, paint, animation, jewel,
					FrameControl, _resources,true);
				break;
			case 4:drawTouchDownAniUsually(canvas, paint, animation, jewel,
					FrameControl, _resources,true);
				break;
			case 5:drawTouchDownAniUsually(canvas, paint, animation, jewel,
					FrameControl, _resources,true);
				break;

			default:
				break;
			}
			
		}
		
		/**
		 * Draws the click animation frames for the jewel's color at its current left and top,
		 * timed by FrameControl. It then draws the selection bitmap at the same point.
		 */
		public static void drawTouchDownAniUsually(Canvas canvas, Paint paint,
				DrawAnimation animation, Jewel jewel, int[] FrameControl,
				Resources _resources,boolean isloop) {
			JewelMoveAgru moveAgru = jewel.get_MoveAgru();
			animation.drawAnimationTimeCustom(canvas, jewel.get_colorEnum()
					.getclickBitmaps(), moveAgru.getleftOrTop(MatchJudgeSet.XOrY.X), moveAgru
					.getleftOrTop(MatchJudgeSet.XOrY.Y), paint, true, jewel.get_colorEnum()._clickAnimationRes, _resources,FrameControl);
			
			// Drawn after the animation so the selection marker sits on top of it.
			canvas.drawBitmap(BitmapRes.load(_resources, R.drawable.selected), moveAgru
					.getleftOrTop(MatchJudgeSet.XOrY.X), moveAgru.getleftOrTop(MatchJudgeSet.XOrY.Y), paint);
		}

	}

}
