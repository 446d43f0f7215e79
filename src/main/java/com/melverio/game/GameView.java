/*
 * Hosts the game's drawing surface and owns its render thread. surfaceCreated starts a
 * GameDrawThread for the bound game, surfaceChanged passes the new size to the game, thread and
 * activity, and surfaceDestroyed interrupts the thread and waits for it. bindGame has to run
 * before the surface callbacks, which use _game and _gameActivity without null checks.
 */
package com.melverio.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

		private GameDrawThread _drawThread;
		private GameImplJewel _game;
		private GameActivityJewels _gameActivity;
		public GameView(Context context, AttributeSet attrs) {
		    super(context,attrs);
		    SurfaceHolder holder = getHolder();
		    holder.addCallback(this);
		
		}
		public GameView(Context context) {
		    super(context);
		    SurfaceHolder holder = getHolder();
		    holder.addCallback(this);
		    
		}
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {
			_game.setActualScreen(width,height);
			_drawThread.setActualScreen(width,height);
			_gameActivity.setActualScreen(width,height);
		}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		    _drawThread = new GameDrawThread(getHolder(), _game);
		    _drawThread.start();
		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		    if (_drawThread != null) {
	            // Joining waits until the thread exits before the surface goes away; an interrupt
	            // during the wait is ignored and the reference is dropped anyway.
	            _drawThread.interrupt();
	            try {
		    		_drawThread.join();
		    	} catch (InterruptedException e) {
		    	}
		    	_drawThread=null;
			}
		}
		public GameDrawThread get_drawThread() {
			return _drawThread;
		}
		
		public void bindGame(GameImplJewel game,GameActivityJewels gameActivity) {
			_game=game;
			_gameActivity=gameActivity;
			
		}
		
}
