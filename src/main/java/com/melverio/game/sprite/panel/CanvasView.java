/*
 * Base class for buttons painted straight onto the canvas. It keeps a position, a set of images
 * whose first two are passed to ToolsStati.OnpressDraw with the press flag, and a size taken from
 * the first image for hit tests. OnclickComme updates the press state from down, up and move
 * events inside the button rectangle, then hands every event to the subclass's clickPauseUncommon.
 * The images are transient; drawFrame reloads them from the stored resource ids.
 */
package com.melverio.game.sprite.panel;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.melverio.game.GameImplJewel;
import com.melverio.game.sprite.SpriteAbstract;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.Reso;
import com.melverio.game.util.ToolsStati;

import java.io.Serializable;

/**
 * 直接绘制在画布上的按钮的基类
 */
public abstract class CanvasView  extends SpriteAbstract implements Serializable{

	private static final long serialVersionUID = 7848466213623423849L;

	/**
	 * Set only by initTheCanvasButtom; drawFrame uses it to reload images after deserialization.
	 */
	private int [] _res;
	/**
	 * 按钮是否处于按下状态
	 */
	protected boolean _isPressed;
	
	
	/**
	 * 按钮左上角的点的坐标
	 */
	protected int _left;
    protected int _top;

    /**
     * 标记是否已经取图
     */
    protected boolean _alreadyGetBitmap;
    /**
     * 按钮整块内容的宽度与高度
     */
    protected int _BitmapWidth;
    protected int _BitmapHeight;
	
	
	/**
	 * CanvasView的扩展辅助类继承了SpriteAbstract
	 * @param resources
	 */
	public CanvasView(Resources resources, GameImplJewel game ,int left
			,int top ,int[] res) {
		super(resources);
		// _game is not touched during initialization, so assigning it afterwards is enough.
		this.initTheCanvasButtom(left, top, res);
		_game = game;
	}
	
	@Override
	public void getBitmap() {
	
	}

	@Override
	public void calc() {
	}

	
	protected GameImplJewel _game;
	/**
	 * Field initializers run right after super() and before the rest of the constructor body, so
	 * this array already exists when initTheCanvasButtom runs.
	 */
	protected transient Bitmap[] _bitmaps = new Bitmap[Reso.pauseRess.length];
	
	
	@Override
	public void drawFrame(Canvas canvas, Paint paint) {
		if (this._bitmaps == null) {
	       _bitmaps = new Bitmap[Reso.pauseRess.length];
		   this.initTheCanvasButtom(_left, _top, _res);
		}
        ToolsStati.OnpressDraw(canvas, _isPressed, _bitmaps[0]
        		, _bitmaps[1], paint, _left, _top);		
	}
	

	/**
	 * 设置画布是否被点击
	 * @param isPressed
	 */
	public void set_isPressed(boolean isPressed) {
		this._isPressed = isPressed;
	}

	/**
	 * 返回画布是否被点击
	 * @return
	 */
	public boolean is_isPressed() {
		return _isPressed;
	}

	


	/**
	 * 设置按钮位置并载入按钮图片
	 * @param left :按钮左部间距
	 * @param top  :按钮顶部间距
	 */
	public void initTheCanvasButtom(int left,int top ,int[] res){

        _left = left;
		_top = top;
		// The images are loaded before _res is stored; initBitmap itself never changes _res.
		this.initBitmap(res);
        _res = res;
	}

    /**
     * 载入按钮图片并记录其宽度与高度，可重复调用以切换图片
     */
    public void initBitmap(final int[] res) {
        if (_bitmaps == null) {
            this._bitmaps = new Bitmap[Reso.pauseRess.length];
        }
        BitmapRes.getBitmapAll(_resources,this._bitmaps, res);
        // Only the first image's size is used, so IFinZone assumes every image in the set covers
        // the same area.
        _BitmapWidth = _bitmaps[0].getWidth();
        _BitmapHeight = _bitmaps[0].getHeight();
    }	


	public void setOnTouchListener(DialogInterface.OnClickListener onClickListener) {
		
		
	}
	
	public void OnclickComme(float logicx, float logicy, MotionEvent e) {
		
		/**游戏已退出时，任何点击皆无效*/
		if (_game.is_alreadyExit()) {
			return;
		}
		
        switch (e.getAction()){
			case MotionEvent.ACTION_DOWN ://按下始按钮状态变为点击状态
				if (this.IFinZone( logicx,  logicy)) {
					this.set_isPressed(true);
				}
				break;
			case MotionEvent.ACTION_UP ://松开时恢复按钮状态
	             if (this.IFinZone( logicx,  logicy)) {
	            	this.set_isPressed(false);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging out of the rectangle releases the pressed look, and dragging back in
				// restores it.
				this.pressOrNot( logicx,  logicy);
				break;
	        default:
	            break;
		}
        
       // Runs for every event, inside or outside the button, so subclasses must do their own
       // IFinZone check.
       this.clickPauseUncommon(logicx, logicy, e);
	}
	/**这些button的点击操作基本不相同，需要相关接口*/
	public abstract void clickPauseUncommon(float logicx, float logicy, MotionEvent e);
	

	/**
	 * 按钮按下效果实现
	 * @param logicx
	 * @param logicy
	 */
	private void pressOrNot(float logicx, float logicy) {
		if (this.IFinZone( logicx,  logicy)) {
            this.set_isPressed(true);
        }else {
        	this.set_isPressed(false);
        }
		
	}

	/**
	 * 判断是否在button范围内
	 * @param logicx 触摸XY坐标的Logicx
	 * @param logicy 触摸XY坐标的Logicy
	 * @return 逻辑坐标是否位于按钮图片内部。true-在按钮内部，false-不在按钮内部。
	 */
	protected boolean IFinZone(float logicx, float logicy) {
		// With left 10 and width 50, x must lie between 10 and 60; the same rule applies to y
		// using top and height.
		if (ToolsStati.isBetweenDouble(logicx, _left, (_left+_BitmapWidth))&&
        	ToolsStati.isBetweenDouble(logicy, _top, (_top + _BitmapHeight))) {
			return true;
		}else {
			return false;
		}
	}

}
