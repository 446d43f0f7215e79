/*
 * Steps through a bitmap sequence and draws the current image. drawAnimationTimeCustom counts
 * calls and holds each image for the number of calls given in frameControl.
 * drawAnimationTimeCustomByGameTime advances instead when a TimeSnippets interval has passed. Both
 * use the same _frame field, as a call count in the first and an image index in the second.
 */
package com.melverio.game.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.Serializable;

public class DrawAnimation implements Serializable {
	private static final long serialVersionUID = -871015270018281517L;
	private int _frame;
	private boolean _toAddNewFrameNumber=true;
	private int _totalFrameControlNumber;
	private int _totalFrameControlindex;
	private boolean _isComplete;
	private transient Matrix _hdMatrix=new Matrix();
	
	
	/**
	 * With frameControl {2, 3}, calls 1 and 2 show image 0, calls 3 to 5 show image 1, and call 5
	 * resets the state. Without looping, the method then returns true and draws nothing until
	 * resetAnimationPara(false). The image index wraps modulo bitmaps.length. A non-negative
	 * indexForced picks the image while the timing still advances.
	 */
	public boolean drawAnimationTimeCustom(Canvas canvas, Bitmap[] bitmaps, float left, float top, Paint paint, boolean isloop,
			int[] ResourceIds, Resources res, int[] frameControl,int indexForced) {
		if (!_isComplete) {
				
			_frame++;
			
			int bitmapIndex=0;
			if(indexForced>=0){
				bitmapIndex=indexForced;
			}
			else{
					bitmapIndex=_totalFrameControlindex % bitmaps.length;
			}
			bitmaps[bitmapIndex] = BitmapRes.getBitmap(res, bitmaps, ResourceIds, bitmapIndex, isloop);
			if(indexForced==1){
				if(_hdMatrix==null){
					_hdMatrix=new Matrix();
				}
				// Forced index 1 is drawn at half size, scaled first and then moved to left, top.
				_hdMatrix.setScale(0.5f, 0.5f);
				_hdMatrix.postTranslate(left, top);
				canvas.drawBitmap(bitmaps[bitmapIndex], _hdMatrix, paint);
			}
			else{
				canvas.drawBitmap(bitmaps[bitmapIndex], left, top, paint);
			}
			
			if(_toAddNewFrameNumber){
				// Adds the current step's hold length to the running threshold, once per step.
				_totalFrameControlNumber+=frameControl[_totalFrameControlindex];
				_toAddNewFrameNumber=false;
			}
			
			if (_frame >= _totalFrameControlNumber) {           
	            _toAddNewFrameNumber=true;
	            _totalFrameControlindex++;
			}
			
			if(_totalFrameControlindex>=frameControl.length){
				if(!isloop ){
					resetAnimationPara(true);
				}
				else{
					resetAnimationPara(false);
				}
			}
		}
		return _isComplete;
	}
	
	public boolean drawAnimationTimeCustom(Canvas canvas, Bitmap[] bitmaps, float left, float top, Paint paint, boolean isloop,
			int[] ResourceIds, Resources res, int[] frameControl){
		return drawAnimationTimeCustom(canvas, bitmaps, left, top, paint, isloop, ResourceIds, res, frameControl, -1);
	}

	public void resetAnimationPara(boolean isComplete) {
		this._frame = 0;
		this._isComplete = isComplete;
		_totalFrameControlNumber=0;
		_totalFrameControlindex=0;
		_toAddNewFrameNumber=true;
	}
	
	
	
	
	
	
	public boolean drawAnimationTimeCustomByGameTimeEachExecute(Canvas canvas,
			Bitmap[] bitmaps, int x , int y , Paint paint,
			boolean isloop, int[] ResourceIds, Resources res,TimeSnippets utils,int[] interval) {
		return drawAnimationTimeCustomByGameTime( canvas,
				bitmaps,  x ,  y ,  paint,
				isloop,  ResourceIds,  res, utils, interval,true);
	}
	
	public boolean drawAnimationTimeCustomByGameTime(Canvas canvas,
			Bitmap[] bitmaps, int x , int y , Paint paint,
			boolean isloop, int[] ResourceIds, Resources res,TimeSnippets utils,int[] interval ,boolean timeInreaseEachTimeExecute) {
		boolean isComplete=false;
		// Past the last image, non-looping runs rewind and report true, and looping runs wrap to
		// image 0.
		if(_frame>=ResourceIds.length){
			if(!isloop){
				_frame=0;
				// finished a non-looping run: nothing is drawn this call
				return true;
			}
			else{
				_frame=0;
				isComplete=false;
			}
		}
		BitmapRes.getBitmap(res, bitmaps, ResourceIds, _frame, isloop);
			canvas.drawBitmap(bitmaps[_frame], x, y, paint);
		
		// The flag chooses between TimeSnippets' per-execution accumulation and its game-time
		// check; either way the image advances once interval[_frame], one entry per image, has
		// elapsed.
		if(timeInreaseEachTimeExecute){
			if(utils.exceedIntetvalAccuEachExecute(interval[_frame],false)){
		        _frame++;
			}
		}
		else{
			if(utils.exceedIntetvalByGameTime(interval[_frame], false)){
		        _frame++;
			}
		}
		// Always false here; completion is reported only by the early return.
		return isComplete;
	}
	
	
	
	
	
	
	/**
	 * Bundles the inputs and state for one animation; bitmaps is transient, so it is null after
	 * deserialization.
	 */
	public static class AniPara implements Serializable{
		private static final long serialVersionUID = -5066809719036449027L;
		public int[] ResourceIds;
		public int[] frameControl;
		public DrawAnimation drawAnimation;
		public transient Bitmap[] bitmaps;
	}
}
