/*
 * Base class for jewel statuses. It holds the jewel, the game and a static Resources that all
 * instances share, and provides shared drawing helpers for the main animation, the four-star
 * overlay and a floating prompt icon. Subclasses supply ResetControlAbs and getStatusType and
 * override calc and draw. The prompt's vertical offset and direction are per-instance state,
 * advanced on each drawPrompt call and cleared by resetPrompt.
 */
package com.melverio.game.sprite.jewel.status;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.MatchJudgeSet;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.JewelParaCommDrawBitmap;
import com.melverio.game.util.DrawAnimation;
import com.melverio.game.util.Reso;
import com.melverio.game.util.TimeSnippets;

import java.io.Serializable;

/**
 * 宝石各状态的基类（StandBy, Disappear, MoveByDirection, MoveChangePlace, Invisible）
 *<p>要分别绘制，运动，重置，获取资源等函数</p>
 *
 */
public abstract class StatusAbstract implements StatusInterface,Serializable{

    /**宝石的状态枚举**/
    public enum StatusType{
        StandBy,           //站立状态
        Disappear,         //消失状态
        MoveByDirection,   //宝石运落状态
        MoveChangePlace,    //宝石交换位置时移动的状态
        Invisible  //进入该状态将不会绘制
    }


    /**
     *最后处理:当宝石不需要移动或下落到目标位置时进行重置，使其准备好进行下次触发操作 
     **/
	public abstract void ResetControlAbs();//宝石最后处理 
	public abstract StatusType getStatusType();/**获取宝石的状态*/

    private static final long serialVersionUID = -6747383114555627766L;
    /**
     * This field is static, so each constructor and set_resources overwrite it for every status
     * instance, and the last value assigned wins.
     */
    private static Resources _resources;
    protected Jewel _jewel;
    protected GameImplJewel _game;
    protected DrawAnimation _drawMainAnimation;
    private DrawAnimation  _drawAnimationPrompt;
    private float _offsetYPromtp = 0f;
    /**
     * Multiplied by the frame interval in drawPrompt to get the bob distance per frame.
     */
    private final static float OffsetYPromtpSpeed = 0.02f;
    /**
     * +1 moves the prompt downward and -1 moves it back up.
     */
    private float _sign = 1f;
    private final static long PromptTime = 50000;//提示动画时间
    /**
     * Transient, so it is null after deserialization; drawPrompt recreates it before use.
     */
    private transient Bitmap[] _bitmapsPrompt = new Bitmap[Reso.PromptRes.length];
    /**
     * Handed to drawAnimationTimeCustom as the prompt's frame control.
     */
    private int[] _frameControl = new int[]{10,10} ;

    public StatusAbstract(Resources resource,int i,int j,Jewel jewel,GameImplJewel game){
        // Assigns the shared static field through the instance.
        this._resources = resource;
        
        this._jewel = jewel;
        this._game = game;
        this._drawAnimationPrompt = new DrawAnimation();
    }

    @Override
    public void getBitmap() {
    }

    @Override
    public void calc() {

    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

    }

    public void resetControl(){

    }

    public void drawMainAni(Canvas canvas,Paint paint){
        CommonMethod.drawMainAni(canvas,paint,_resources,_jewel.get_MainAniPara(),_jewel);
    }

    public void drawIfFourStandStar(Canvas canvas){
       if(_jewel.is_toDrawFourStar()){
           // The paint and matrix are created lazily on the jewel's fourPara and then reused on
           // later frames.
           if (_jewel.get_fourPara()._paint == null) {
        	   _jewel.get_fourPara()._paint = new Paint();
            }
            if (_jewel.get_fourPara()._matrix == null) {
            	_jewel.get_fourPara()._matrix =  new Matrix();
            }

           JewelParaCommDrawBitmap.drawIfFourStandStar(canvas, _jewel.get_fourPara()._paint,_jewel,_jewel.get_fourPara()._matrix,_resources);
       }


    }


    /**
     * 绘制提示效果
     *<p>提示图标在0到10像素之间上下浮动</p>
     */
    protected void drawPrompt(Canvas canvas, Paint paint){
        if(_jewel.is_tohit()){
            float top = _jewel.get_MoveAgru().getleftOrTop(MatchJudgeSet.XOrY.Y);
            float left = _jewel.get_MoveAgru().getleftOrTop(MatchJudgeSet.XOrY.X)+10;/**左边距增加10个像素*/
            // With an interval of 50 the offset moves 50 × 0.02 = 1 pixel per frame, so a full
            // sweep from 0 to 10 takes 10 frames.
            _offsetYPromtp += _sign*TimeSnippets.getIntervalTimef()*OffsetYPromtpSpeed;
            // Clamping and flipping the sign keep the offset within 0 to 10 and make it bounce
            // between the ends.
            if(_offsetYPromtp >= 10){
                _sign = -1f;
                _offsetYPromtp= 10;
            }else if(_offsetYPromtp <=0){
                _sign = 1f;
                _offsetYPromtp = 0f;
            }
            top += _offsetYPromtp;
            if(_bitmapsPrompt == null){
                _bitmapsPrompt = new Bitmap[Reso.PromptRes.length];
            }
            _drawAnimationPrompt.drawAnimationTimeCustom(canvas,_bitmapsPrompt,left,top,paint,true, Reso.PromptRes,_resources,_frameControl);
        }

    }

    public void resetPrompt(){
        // Restores the offset to 0 and the direction to downward, so the next prompt starts from
        // the jewel's top edge.
        _drawAnimationPrompt.resetAnimationPara(false);
        _offsetYPromtp = 0f;
        _sign = 1f;
    }




    /**
     * 对 _resources 赋值
     *
     * @param resources
     */
    public static void set_resources(Resources resources) {
        StatusAbstract._resources = resources;
    }

    /**
     * 返回 _resources
     */
    public static Resources get_resources() {
        return _resources;
    }

}
