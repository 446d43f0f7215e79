/*
 * Pause and resume button. A press inside the button toggles pause unless the level is complete.
 * Pausing is delegated to the game's pauseView. Resuming clears the pause flag, restores the game
 * clock from the game's saved time, and switches this button and the hit button back to their
 * normal images.
 */
package com.melverio.game.sprite.panel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.melverio.game.GameImplJewel;
import com.melverio.game.util.Reso;
import com.melverio.game.util.TimeSnippets;

import java.io.Serializable;

/**
 * 暂停处理的触发面板
 *
 */
public class PauseView  extends CanvasView  implements Serializable{

	
	private static final long serialVersionUID = -4586422773028361993L;
	
	
	/**
	 *击穿View的引用句柄
	 */
	private HitView _hitView;
	
	public PauseView(Resources resources, GameImplJewel game, int left, int top, int[] res,HitView hitview) {
		super(resources,game, left, top, res);
		this._hitView = hitview;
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

        super.drawFrame(canvas, paint);
	}

    @Override
    public void clickPauseUncommon(float logicx, float logicy, MotionEvent event){
    	switch (event.getAction()){
        // This button acts on ACTION_DOWN, while HitView acts on release.
        case MotionEvent.ACTION_DOWN ://按下时切换暂停状态，关卡完成后不响应
             if (this.IFinZone( logicx,  logicy) && !_game.is_levelComplete()) {
   			//如过不是暂停状态则暂停，否则恢复游戏
              if (!_game.is_ispause()) {
                _game.pauseView();
           	}else {
           		_game.set_ispause(false);
            	TimeSnippets.set_gameTime((long) _game.get_gameTimeSave());
      		    // The images are swapped back only after the pause flag is cleared, so the hit
      		    // button again behaves as a hit trigger.
      		    this.initBitmap(Reso.pauseRess);//初始化资源文件
      		   _hitView.initBitmap(Reso.hitBitmapRess);
			}
            	
			}
            	
             break;
        default:
            break;	}
    }

   /**暂停时将按钮切换为继续与退出*/
   public void pauseView() {
	   // While paused this button shows the resume images and the hit button shows the exit
	   // images; HitView then exits on release because its handler checks the pause flag.
	   this.initBitmap(Reso.resume);
	   _hitView.initBitmap(Reso.exit);
   }

}
