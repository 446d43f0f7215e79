package com.melverio.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import com.melverio.game.util.Constants;
import com.melverio.game.util.Initializer;

public class GameDrawThread extends Thread {

	private interface DrawScr {
		void draw(Canvas canvas);
	}

	private SurfaceHolder _holder;
	private GameImplJewel _game;
	private long _lastFrameTime;
	private int _actualWidth;
	private int _actualHeight;

	public GameDrawThread(SurfaceHolder holder, GameImplJewel game) {
		super();
		_game = game;
		_holder = holder;

	}

	public void setActualScreen(int width, int height) {
		_actualHeight = height;
		_actualWidth = width;
	}

	private DrawScr _drawPlaying = new DrawScr() {
		@Override
		public void draw(Canvas canvas) {
			_game.drawFrame(canvas);
		}
	};

	private DrawScr _drawLoading = new DrawScr() {
		@Override
		public void draw(Canvas canvas) {
			_game.drawload(canvas);
		}
	};

	@Override
	public void run() {
		try {
			// show loading
			while (!Initializer.isInitialized()) {
				draw(_drawLoading);
				Thread.sleep(100);
			}

			while (true) {
				// while paused by the home key, wait here.
				synchronized (_game) {
					if (_game.isHomeKeyGamePause()) {
						_game.wait();
					}
				}
				sleepFixedTime();
				_game.getBitmap();
				_game.calcFrame(_lastFrameTime);
				draw(_drawPlaying);

			}
		} catch (InterruptedException e) {
			// time to exit
		}

	}

	private void draw(DrawScr drawScr) {

		Canvas canvas = null;
		try {
			canvas = _holder.lockCanvas(null);
			// lockCanvas returns null while the surface is not ready, and that frame is then
			// skipped.
			if (canvas == null) {
				return;
			}
			synchronized (_holder) {
				drawScreen(canvas, drawScr);
			}

		} finally {
			if (canvas != null) {
				// Don't leave the surface locked if an exception is thrown.
				_holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Each frame is aimed at 50 ms from the previous timestamp, with a floor of 3 ms. For example,
	 * 20 ms of work gives a 30 ms sleep. The timestamp is taken after sleeping, so only the
	 * frame's own work counts toward the next frame.
	 */
	private void sleepFixedTime() throws InterruptedException {

		long now = System.currentTimeMillis();
		long frameTime = now - _lastFrameTime;
		long sleepTime = Constants.FRAME_LAST_MS - frameTime;
		if (sleepTime > 3) {
			sleep(sleepTime);
		} else {
			sleep(3);
		}
		_lastFrameTime = System.currentTimeMillis();
	}

	private void drawScreen(Canvas canvas, DrawScr scr) {

		float scale = getMinScale(_actualWidth, _actualHeight);

		_game.setSreenScale(scale);
		canvas.scale(scale, scale);
		canvas.drawColor(Color.BLACK);
		scr.draw(canvas);
	}

	/**
	 * The smaller axis ratio is used so the whole logical field fits on screen. For example,
	 * 960x540 over a logical 480x320 gives min(2.0, 1.6875) = 1.6875.
	 */
	public static float getMinScale(float actualWidth, float actualHeight) {
		float scaleWidth = actualWidth / Constants.LOGIC_GAME_WIDTH;
		float scaleHeight = actualHeight / Constants.LOGIC_GAME_HEIGHT;
		return scaleWidth >= scaleHeight ? scaleHeight : scaleWidth;
	}

}
