/*
 * Draws a full-screen background image at the origin, and while the game is paused also draws a
 * pause image at y = 100. set_BackGroundBitmap recycles the current image and picks a random entry
 * of BGs that differs from the last pick. Both bitmaps are transient, and drawFrame reloads them
 * lazily after deserialization using the saved _lastIndex.
 */
package com.melverio.game.sprite.panel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.jewels.R;
import com.melverio.game.sprite.SpriteAbstract;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.ToolsStati;

import java.io.Serializable;

/**
 *游戏的背景图
 */
public class BackGround extends SpriteAbstract implements Serializable{

	private static final long serialVersionUID = 9187346550258269556L;
	
	/**
	 * 背景图片资源数组
	 */
	private static final int[] BGs = new int[]{
		R.drawable.bg_3,
		R.drawable.bg_5,
		R.drawable.bg_6,
		R.drawable.bg_7,
		R.drawable.bg_8,
	};
	
	/**
	 * 当前的背景图片，更换时回收
	 */
	private transient Bitmap _bitmap;

	public static final int _Pause = R.drawable.gamepaused;
	private transient Bitmap _pasueBit;
	private int _lastIndex;
	private GameImplJewel _game;
	
	
	public BackGround(Resources resources, GameImplJewel game){
		super(resources);
		_pasueBit = BitmapRes.load(resources, _Pause);
		_game = game;
	}
	
	

	@Override
	public void calc() {
		
		
	}
	/**
	 * 背景图片为空时（如恢复后）重新载入
	 **/
	@Override
	public void drawFrame(Canvas canvas, Paint paint) {
		// If no background has been chosen yet, _lastIndex is 0, so the first entry is loaded.
		if (_bitmap == null) {
		   this.setBitmap();	
		}
		canvas.drawBitmap(_bitmap, 0, 0, paint);
		if (_game.is_ispause()) {
			if (_pasueBit == null) {
				_pasueBit = BitmapRes.load(_resources, _Pause);
			}
			canvas.drawBitmap(_pasueBit, 0, 100, paint);
		}
		
	}

	
	
	@Override
	public void getBitmap() {
		
		
	}
	
	
	
	
	private int getRandomBgIndex(){

        // 从其余背景中随机选取，跳过上一次的索引
        int newIndex = ToolsStati.RandomUtil.nextInt(BGs.length-1);
        // nextInt draws from 0 to length-2, and values at or above the last index are shifted up
        // by one. With 5 images and last index 2, the draws 0, 1, 2, 3 become 0, 1, 3, 4, so 2 is
        // excluded.
        if (newIndex >= _lastIndex) newIndex++;
        return newIndex;

    }

    /**
     * 随机确定背景索引并且将背景图实际载入
     */
    public void set_BackGroundBitmap() {
        if (_bitmap != null) {
        	// The old bitmap is recycled before decoding the new one, so two full-screen images
        	// are not held at once.
        	_bitmap.recycle();
		}
        _lastIndex =  getRandomBgIndex();
		this.setBitmap();
    }



    /**帮助函数根据索引加载背景图片*/
	private void setBitmap() {
		
			_bitmap = BitmapFactory.decodeResource(_resources, BGs[_lastIndex]);
	}

}
