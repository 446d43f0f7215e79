/*
 * Button that acts when a touch is released inside it. While the game runs it triggers a hit;
 * while paused it exits the game. A hit is accepted only when every jewel is standing and no jewel
 * is already marked to hit. It sets the calculator's hit flag and charges a penalty of 10% of the
 * level's maximum points.
 */
package com.melverio.game.sprite.panel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.melverio.game.GameImplJewel;
import com.melverio.game.Level;
import com.melverio.game.PointsCalcStati;
import com.melverio.game.StatusJudgeSet;
import com.melverio.game.sprite.jewel.Jewel;

import java.io.IOException;
import java.io.Serializable;

/**
 * 击穿按钮：游戏中触发击穿，暂停时作为退出按钮
 */
public class HitView extends CanvasView implements Serializable {

	private static final long serialVersionUID = -360401588055876693L;
	
	
	
	public HitView(Resources resources, GameImplJewel game, int left
			, int top, int[] res) {
		super(resources, game, left, top, res);
	}

	@Override
	public void getBitmap() {
		
		super.getBitmap();
	}
	@Override
	public void calc() {

        super.calc();
	}

	@Override
	public void drawFrame(Canvas canvas, Paint paint) {

        super.drawFrame(canvas,paint);
	}

    /**
     * 按钮被点击时的触发动作：
     * <p>非暂停状态下触发击穿，暂停状态下退出游戏</p>
     * @param logicx : MotionEvent 传进来的触发的x轴逻辑坐标
     * @param logicy : MotionEvent 传进来的触发的y轴逻辑坐标
     * @param event ：用户点击传过来的参数
     */
    @Override
    public void clickPauseUncommon(float logicx, float logicy, MotionEvent event){
    	switch (event.getAction()){
        case MotionEvent.ACTION_UP ://松开时才进行一系列的操作
             if (this.IFinZone( logicx,  logicy)) {
            	 if (!_game.is_ispause()) {
					//所有宝石均为站立状态且没有宝石处于提示状态时才触发击穿
					 if(StatusJudgeSet.isAllStandby(_game.get_jewels()) && this.isNohit()) {
            	           _game.get_calcFromeAll().set_toCalcHit(true);
            	           // For a level maximum of 5000, the collision point is set to
            	           // (int)-(500.0) = -500.
            	           PointsCalcStati.set_collisionPoint((int)-(Level.gameMode.getThisLevelMaxPoint(Level.level)*(0.10)));/**每次击穿的分数惩罚*/
					 }
	           }else {
	        		   try {
						// If exit throws an IOException, the stack trace is printed and the game
						// goes on.
						_game.exit();
					} catch (IOException e) {
			             e.printStackTrace();
					}
				}

			}

             break;

        default:
            break;
	}
    }

    private boolean isNohit() {
        final Jewel[][] jewels = _game.get_jewels();
        for (int i = 0; i < jewels.length; i++) {
            // Every row is scanned using the width of row 0, so the grid is assumed to be
            // rectangular.
            for (int j = 0; j < jewels[0].length; j++) {
                // Stops at the first jewel that is already marked to hit.
                if(jewels[i][j].is_tohit()){
                    return false;
                }
            }
        }

        return true;
    }

}
