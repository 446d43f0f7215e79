/*
 * Keeps one static game clock and per-instance interval timers that read it. The static standby
 * now/last pair gives a frame delta, which is capped so that any gap over 1000 ms counts as 0.
 * setGameTimePerFrame adds that delta to the static game time. Instances test elapsed game time in
 * three ways: cycling through an array of intervals, checking one interval that skips stalls, or
 * summing deltas. getFramePerTime uses the single-interval test to step through bitmaps.
 */
package com.melverio.game.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

//this class is used to have some setFrame with time
public class TimeSnippets implements Serializable {
	/**
	 * The sentinel Constants.DEFAULT in _lastTime means "not started yet"; reset() restores it.
	 */
	private static final long serialVersionUID = 4175829284424388704L;
	/**
	 * Instance timer stamp shared by exceedIntervalCirculate, exceedIntetvalByGameTime and
	 * getFramePerTime, so mixing those calls on one instance shifts each other's timing.
	 */
	public long _lastTime = Constants.DEFAULT;
	public long _now;
	private static long _standbyLastTime = Constants.DEFAULT;
	private static long _standbyNow;
	private static long _gameTime;

	/**
	 * Statics belong to no instance, so they are read back in writeObject's exact order; restoring
	 * any instance overwrites the global clock for all.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		_standbyNow = in.readLong();
		_standbyLastTime = in.readLong();
		_gameTime = in.readLong();
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeLong(_standbyNow);
		out.writeLong(_standbyLastTime);
		out.writeLong(_gameTime);
	}

	public static long setGameTimePerFrame() {
		// Example: now 5040, last 5000 adds 40 ms to the game time.
		_gameTime += getIntervalTimef();

		return _gameTime;
	}

	
	public static long get_gameTime() {
		return _gameTime;
	}

	public static void set_gameTime(long gameTime) {
		_gameTime = gameTime;
	}

	/**
	 * With intervals {100,200} this fires after more than 100 ms, then after more than 200 ms, and
	 * then wraps back to index 0.
	 */
	public boolean exceedIntervalCirculate(int[] IntetvalMS, boolean action,
			boolean onceTime) {
		boolean isTimetodo = false;
		_now = get_gameTime();

		if (_lastTime == Constants.DEFAULT) {
			if (action) {
				_lastTime = _now;
				isTimetodo = true;

			}
		}
		if (isTimetodo) {
			return true;
		}

		if (!onceTime && _frame == IntetvalMS.length) {
			return false;
		}

		if ((_now - _lastTime) > IntetvalMS[_frame]) {
			_lastTime = _now;
			_frame++;
			if (_frame >= IntetvalMS.length) {
				_frame = 0;
			}
			return true;
		} else {
			return false;
		}
	}

	private int _frame = 0;

	public void reset() {
		_lastTime = Constants.DEFAULT;
		_fistTime = true;
		_totalTime = 0;
	}

	
	public boolean exceedIntetvalByGameTime(long IntetvalMS, boolean action) {
		_now = get_gameTime();

		if (_lastTime == Constants.DEFAULT) {
			if (action) {
				// Backdates the stamp by 1.5 intervals so the first check fires. Example: interval
				// 80 gives an elapsed time of 120, which is not under 80 and not over 200, so it
				// returns true.
				_lastTime = (long) (_now - IntetvalMS * 1.5);
			}
		}

		if ((_now - _lastTime) < IntetvalMS && (_now - _lastTime) >= 0) {
			return false;
		} else {
			// A gap of more than 2.5 intervals counts as a stall: the timer resyncs without
			// firing. Example: interval 80 with elapsed 250 returns false.
			if ((_now - _lastTime) > IntetvalMS * 2.5) {
				_lastTime = _now;
				return false;
			}
			_lastTime = _now;
			return true;
		}
	}

	
	private boolean _fistTime = true;
	private long _totalTime;

	public boolean exceedIntetvalAccuEachExecute(long interval_MS,
			boolean action) {
		// The first call with action fires at once and adds nothing to the sum.
		if (_fistTime && action) {
			_fistTime = false;
			return true;
		}

		_totalTime += getIntervalTimef();
		if (_totalTime < interval_MS) {
			return false;
		} else {
			// Any overshoot past the interval is dropped rather than carried into the next period.
			_totalTime = 0;
			return true;
		}
	}

	public float get_totalTime() {
		return _totalTime;
	}

	public void set_totalTime(long totalTime) {
		_totalTime = totalTime;
	}

	public TimeSnippets() {
	}

	public static int calcPoints(int match) {
		return 0;
	}

	public static void set_now(long now) {
		_standbyNow = now;
	}

	public static long get_now() {
		return _standbyNow;
	}

	public static void set_lastTime(long lastTime) {
		_standbyLastTime = lastTime;
	}

	public static long get_lastTime() {
		return _standbyLastTime;
	}

	public static long getIntervalTimef() {
		long re = get_now() - get_lastTime();
		if (re > 1000)
			re = 0;
		return re;
	}

	public static void resumeGameTime() {
		// Setting both to the same time makes the next delta 0, so time spent paused is not added.
		set_now(System.currentTimeMillis());
		set_lastTime(get_now());
	}

	private int _frameNum;

	/**
	 * Transient, so it is not saved; it is replaced the next time a frame fires.
	 */
	private transient Bitmap _warnBitmap;

	public Bitmap getFramePerTime(Resources res, int[] warn_Table,
			Bitmap[] warnBitmaps) {

		// After the last frame the index wraps and stopGetFrame latches; nothing in this class
		// clears it, reset() included.
		if (_frameNum == warn_Table.length) {
			_frameNum = 0;
			stopGetFrame = true;

		}

		// Advances only every 80 ms of game time and returns null in between.
		if(!exceedIntetvalByGameTime(80, true)){
		return null;
		}
		_warnBitmap = BitmapRes.getBitmap(res, warnBitmaps, warn_Table,
				_frameNum, false);

		_frameNum++;

		return _warnBitmap;
	}

	private boolean stopGetFrame = false;

	public boolean isStopgetFrame() {
		return stopGetFrame;
	}
}
