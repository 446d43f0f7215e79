/*
 * Jewel status used while a jewel swaps places with a neighbour. Each calc moves the jewel's X and
 * Y positions by speed times the frame interval, and snaps an axis to its destination once it
 * passes it. Each draw paints the main animation, the four-star overlay, the selected frame at the
 * current position, and then the prompt. When an axis arrives, the game's all-jewel calculator is
 * asked to re-judge that axis if the jewel wants judging; otherwise the jewel returns to StandBy.
 */
package com.melverio.game.sprite.jewel.status;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.MatchJudgeSet;
import com.melverio.game.jewels.R;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.JewelMoveAgru;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.TimeSnippets;

import java.io.Serializable;

/**
 * 宝石运动
 *
 */
public class MoveChangePlace extends StatusAbstract implements Serializable{
	
	private static final long serialVersionUID = 2146771191785825568L;
	
	/** 是否已经达到移动的终点 */
	private boolean _isreach;

	public MoveChangePlace(Resources resource, int i, int j, Jewel jewel,GameImplJewel game) {
		super(resource, i, j, jewel,game);
	}

	@Override
	public void getBitmap() {
        super.getBitmap();
	}

	@Override
	public void calc() {
        super.calc();
		/**对移动进行实时运算*/
		calcLeftTop(MatchJudgeSet.XOrY.X, _jewel, _game);
        // Each axis is handled on its own, so one axis can stop while the other is still moving.
        calcLeftTop(MatchJudgeSet.XOrY.Y, _jewel, _game);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
        CommonMethod.drawMainAni(canvas,paint,get_resources(),_jewel.get_MainAniPara(),_jewel);
        super.drawIfFourStandStar(canvas);
		/**宝石被选中时，显示黄色的底框其他操作一样*/
		JewelMoveAgru jma = _jewel.get_MoveAgru();

		// The selected frame is drawn at the live position, so it travels with the moving jewel.
		canvas.drawBitmap(BitmapRes.load(get_resources(),R.drawable.selected), jma.getleftOrTop(MatchJudgeSet.XOrY.X), jma.getleftOrTop(MatchJudgeSet.XOrY.Y), paint);
        drawPrompt(canvas,paint);
		
	}

	@Override
	public void ResetControlAbs() {
		/**切换前态时，将控制量重置*/
		this._isreach = false;
	}

	@Override
	public StatusType getStatusType() {
		return StatusType.MoveChangePlace;
	}
	
	/**
	 * 运行的函数，每次画一侦之前需要调用
	 *<p>按速度移动宝石，并判断是否达到终点</p>
	 */
	public void calcLeftTop(MatchJudgeSet.XOrY rowOrc,Jewel jewel,GameImplJewel game){
		JewelMoveAgru jma = jewel.get_MoveAgru();
		final float speed = jma.getSpeed(rowOrc);
		if (speed!= 0f) {
			float left= jma.getleftOrTop(rowOrc);
			// If the interval is 16 and the speed is 0.5, the position grows by 8 this frame.
			left +=(TimeSnippets.getIntervalTimef() *speed);
			jma.setleftOrTop(rowOrc, left);
			final float leftOrTop= jma.getleftOrTop(rowOrc);
			final float desLeftOrTop= jma.getDes(rowOrc);
			// The overshoot test depends on direction. With speed -0.5 and destination 100, a
			// position that falls to 98 counts as arrived and is snapped back to 100.
			if((speed > 0f && leftOrTop > desLeftOrTop)||
					(speed < 0f && leftOrTop < desLeftOrTop)){/**当超过目标地，就将状态切换为停止*/
				jma.setleftOrTop(rowOrc, desLeftOrTop);
				// A zero speed makes the check at the top skip this axis on later frames.
				jma.setSpeed(rowOrc, 0f);
				if (jewel.is_toJudgeJewels()) {/** 判断是否需要将该宝石周围的宝石的击穿需要重新判断*/
					// In this branch the status is not changed here, so the jewel stays in
					// MoveChangePlace until the calculator acts.
					game.get_calcFromeAll().set_toJudgeJewelAllForClick(true, rowOrc);
				}else {
					jewel.setStatus(StatusType.StandBy);
				}
			}
		}
		
	}
	
	
	public boolean is_isreach() {
		return _isreach;
	}

}
