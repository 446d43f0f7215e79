/*
 * Holds the state shared by a game loop: the current GameStatus, the game time spent in it, a
 * status change scheduled for later, and a pause flag. A loop thread calls calc once per frame;
 * calc blocks while paused until resume wakes it, applies a scheduled change once it is due,
 * advances the shared TimeSnippets clock, and adds the elapsed game time to the status timer.
 * Resources, handler and paint are transient, and getPaint recreates the paint after
 * deserialization.
 */
package com.melverio.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;

import com.melverio.game.util.Constants;
import com.melverio.game.util.GameStatus;
import com.melverio.game.util.TimeSnippets;

import java.io.Serializable;

public abstract class AbstractGame implements Serializable {

	private static final long serialVersionUID = 4451581590578052354L;
	
	/**
	 * Long.MAX_VALUE marks that no change is scheduled, since game time never reaches it.
	 */
	private long _postedTime = Long.MAX_VALUE;
	private GameStatus _postedStatus;
	
	protected GameStatus _status = GameStatus.GameStart;
	
	private long _prevMarkForStatus;
	private long _statusTime;
	private long _frame;
	
	protected transient Resources _res;
	protected transient Handler _handler;
	
	private transient Paint _defaultPaint;
	
	private boolean _isGamePaused;
	
	public AbstractGame(Context context, Handler handler){
		_res = context.getResources();
		_handler = handler;
		_defaultPaint = new Paint();
		startGame();
	}
	
	public synchronized boolean calc() throws InterruptedException {
		
		// A null status makes calc return false, telling the caller to stop.
		if (_status == null) {
			return false;
		}

		if (_isGamePaused) {
		    // wait releases this object's monitor until resume calls notifyAll.
		    wait();
		}
		
		// E.g. posting at game time 1000 with 500 ms gives 1500; the first calc at or after 1500
		// switches and clears the schedule.
		if(TimeSnippets.get_gameTime() >= _postedTime){
			changeStatus(_postedStatus);
			_postedTime = Long.MAX_VALUE;
		}
		
		setGameTimeIncludeHomeKey();
		
		// Adds the time since the last status mark, then moves the mark to now.
		_statusTime += TimeSnippets.get_gameTime() - _prevMarkForStatus;
		_prevMarkForStatus = TimeSnippets.get_gameTime();
		return true;
	}

	protected boolean changeStatus(GameStatus status) {
		// Only a real change resets the timer; setting the same status keeps it running.
		if (_status != status) {
			_status = status;
			_statusTime = 0;
			_prevMarkForStatus = TimeSnippets.get_gameTime();
			return true;
		}
		return false;
	}

	public void endGame(int playerState) {
	}

	public long getFrameCount() {
		// Post-increment: each call returns the current count and then advances it, so every call
		// counts as one frame.
		return _frame++;
	}

	public long getFrameCountInThisStatus() {
		// Integer division drops a partly elapsed frame.
		return _statusTime / Constants.FRAME_LAST_MS;
	}

	public Paint getPaint() {
		if(_defaultPaint == null){
			_defaultPaint = new Paint();
		}
		return _defaultPaint;
	}

	public GameStatus getStatus() {
		return _status;
	}

	public long getTimeInThisStatus() {
		return _statusTime;
	}

	public synchronized boolean isAbstractPaused() {
		return _isGamePaused;
	}

	public synchronized void pause() {
		_isGamePaused = true;
	}
	
	public void postChangeStatus(GameStatus status, int millis){
		// The assert is checked only when assertions are enabled; otherwise a zero or negative
		// delay makes the change due on the next calc.
		assert millis > 0;
		_postedTime = TimeSnippets.get_gameTime() + millis;
		_postedStatus = status;
	}

	public synchronized void resume() {
		_isGamePaused = false;
		// The mark is game time, as calc counts in; the status time goes on from where it stood.
		_prevMarkForStatus = TimeSnippets.get_gameTime();
		TimeSnippets.resumeGameTime(); 
		notifyAll();
	}

	private void setGameTimeIncludeHomeKey() {
		// The previous reading moves to last and the wall clock becomes now; TimeSnippets derives
		// this frame's game time from the two.
		TimeSnippets.set_lastTime(TimeSnippets.get_now());
		TimeSnippets.set_now(System.currentTimeMillis());
		TimeSnippets.setGameTimePerFrame();
	}

	public void startGame() {
		TimeSnippets.set_gameTime(0L);
		_statusTime  = 0;
		// If the status is already GameStart, changeStatus does nothing and the zeroed timer alone
		// restarts it.
		changeStatus(GameStatus.GameStart);
	}
}
