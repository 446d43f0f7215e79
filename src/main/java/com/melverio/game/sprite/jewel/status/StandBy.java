/*
 * Resting status for a jewel, where calc does nothing. When the jewel is touched, draw paints the
 * selected frame and the touch animation; otherwise it paints the main animation. In both cases
 * the four-star overlay and the prompt are drawn on top. Reset rewinds the touch animation and the
 * jewel's move arguments.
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
import com.melverio.game.util.DrawAnimation;

import java.io.Serializable;

/**
 * <p>宝石的站立状态</p>
 * <p>被选中时绘制黄色的底框以及选中动画，否则绘制主动画</p>
 **/
public class StandBy extends StatusAbstract implements Serializable{
	
	private static final long serialVersionUID = 8039226571228687625L;
	/**选中动画的帧控制*/
	private static final int[] TouchFrameControl = {2,2,2,2};	
	/**选中时的动画*/
	private DrawAnimation _AnimationTouch;
	
	
	
	public StandBy(Resources resource,int i,int j,Jewel jewel,GameImplJewel game){
		super(resource, i, j, jewel,game);
		// Each StandBy instance has its own touch animation, so its progress belongs to this
		// jewel.
		this._AnimationTouch = new DrawAnimation();
	}

	@Override
	public void getBitmap() {
       super.getBitmap();
	}

	@Override
	public void calc() {

	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// A status without a jewel draws nothing.
		if (_jewel!=null) {
             final JewelMoveAgru jma = _jewel.get_MoveAgru();
             if(_jewel.getTouchDown()){
                 // The selected frame is drawn before the touch animation, so the animation
                 // appears above it.
                 canvas.drawBitmap(BitmapRes.load(get_resources(),R.drawable.selected), jma.getleftOrTop(MatchJudgeSet.XOrY.X), jma.getleftOrTop(MatchJudgeSet.XOrY.Y), paint);
                 _jewel.get_matchStats().drawTouchDown(canvas,paint,_AnimationTouch,_jewel,TouchFrameControl,get_resources());
             }else{
                super.drawMainAni(canvas,paint);
             }

             super.drawIfFourStandStar(canvas);
             drawPrompt(canvas, paint);
		}
		
	}


	@Override
	public void ResetControlAbs() {

        _AnimationTouch.resetAnimationPara(false);
        // Clears the jewel's movement parameters through resetStandby so that the next move starts
        // fresh.
        _jewel.get_MoveAgru().resetStandby();
	}

	@Override
	public StatusType getStatusType() {
		
		return StatusType.StandBy;
	}


}
