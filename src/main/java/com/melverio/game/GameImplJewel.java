/*
 * Runs the per-frame logic and rendering of a match-three jewel game, and drives its
 * level-complete, time-up and no-move sequences. The constructor builds the panel and background
 * directly and hands the jewel grid, touch handler, calculator and overlay sprites to Initializer
 * as a runnable. After that, calcFrame, getBitmap and drawFrame walk _list in insertion order.
 * Boolean flags form a state machine: setComplete starts a delayed row-by-row bomb, and its end
 * sets either _gameOverBegin, which timeUP turns into gameOver, or _completeBomb, which lets
 * calcFrame call NextLvelOneTime. The frame, draw and touch entry points are synchronized on this
 * instance.
 */
package com.melverio.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.game.jewels.R;
import com.melverio.game.sprite.AllwordBonus;
import com.melverio.game.sprite.PointbonusDisplayAlpha;
import com.melverio.game.sprite.SpriteAbstract;
import com.melverio.game.sprite.WordsLevelAndGo;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.Jewels;
import com.melverio.game.sprite.jewel.status.MoveByDirection;
import com.melverio.game.sprite.jewel.status.StatusAbstract;
import com.melverio.game.sprite.panel.BackGround;
import com.melverio.game.sprite.panel.ProgressBarCus;
import com.melverio.game.sprite.panel.panel;
import com.melverio.game.util.Constants;
import com.melverio.game.util.Initializer;
import com.melverio.game.util.TimeSnippets;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class GameImplJewel extends AbstractGame implements Serializable {
	private static final long serialVersionUID = 6353124651660568838L;
	public static final long DelayMove = 2000; 
	/**
	 * Game-time wait after setComplete before the first row may bomb.
	 */
	private static final long DelayCompleteBomb = 2000;
	private static final int DebugNumber = 4;
	/**
	 * Game-time wait after setComplete before a finished row bomb lets calcFrame advance to the
	 * next level.
	 */
	private static final long NextWhenComplete=4000;
	
	/**
	 * Transient, so it is null after deserialization; the constructor and drawFrame recreate it
	 * when missing.
	 */
	private transient Paint _paint=new Paint();
	private boolean _JudgeIfComleteMove;



	private Jewel[][] _jewels;
	private BackGround _background;
	private panel  _panel;
	private  Jewels _jewelsClazz;
	private TouchAndClick _touchAndClick;
	private int _countPoint;

	private transient Resources _resources;
	private long _gameTimeSave;

	private transient Handler _handler;
	/**
	 * Sprites are updated and drawn in insertion order, so entries added later paint over the
	 * jewels added first.
	 */
	private ArrayList<SpriteAbstract> _list=new ArrayList<SpriteAbstract>();
	private transient boolean _ispause;
	private CalcFromAll _calcFromeAll;
	private boolean _isHomeKeyGamePause;
	private transient GameActivityJewels _activity;
	private MatchJudgeSet collision;
	private boolean _StatusBeginMoveBYcalcVisaible;
	private boolean _BeginlevelComplete;
	private boolean _completeBomb;
	private boolean _beginRowBomb;
	private boolean _toBombDelayWhenComplete;
	private long _completeStartTime;
	/**
	 * One bonus sprite per grid cell, matching the jewel grid's dimensions.
	 */
	private PointbonusDisplayAlpha[][] _pointbonusDisplayAlpha=new PointbonusDisplayAlpha[Constants.ROW_NUMBER][Constants.COLUMN_NUMBER];
	private WordsLevelAndGo _WordsLevel;
	private WordsLevelAndGo _WordsGo;
	private boolean _gameOverBegin;
	private boolean _timeUpAndNoMove;
	private float _gameOverTotalTime;
	private TimeSnippets _timeSnippets=new TimeSnippets();
	/**
	 * Index of the next row to bomb during completion; it runs from 0 and returns to 0 after the
	 * last row.
	 */
	private int _rowCompBomb;
	private boolean OneComleteMoveBYdirec=false;
	private boolean _soundDownEnable;
	private boolean _toSoundByEachJewel;
	private boolean _alreadyPlayOver;
	private boolean _gameGo;
	private AllwordBonus _allwordBonus;
	
	private TimeSnippets _timeSnippetsFourBonusAction=new TimeSnippets();
	private TimeSnippets _timeSnippetsFireJewelBonusAction=new TimeSnippets();
	
	private boolean _noMoveAction;

	private boolean _alreadyInit;
	private transient boolean _alreadyExit;
	private float _scale;
	
	public GameImplJewel(GameActivityJewels activity,final Resources resources, final Handler handler) {
		super(activity,handler);
		
		_resources=resources;
		_handler=handler;
		_activity=activity;
		_panel =new panel(resources,this);
		_background=new BackGround(resources,this);
		if (_paint==null) {
			_paint=new Paint();
		} 
		_paint.setAntiAlias(true);
		// Fields assigned in this runnable stay null until Initializer runs it, and calcFrame uses
		// _jewels and _calcFromeAll without null checks.
		Runnable runnable=new Runnable() {

			public void run() {
				_jewelsClazz=new Jewels(resources,GameImplJewel.this);
				_jewels=_jewelsClazz.get_jewels();
				_list.add(_jewelsClazz);
				_touchAndClick=new TouchAndClick(GameImplJewel.this, _jewels, handler);
				_calcFromeAll=new CalcFromAll(GameImplJewel.this, _jewels);


				for (int i = 0; i < _pointbonusDisplayAlpha.length; i++) {
					for (int j = 0; j < _pointbonusDisplayAlpha[0].length; j++) {
						_pointbonusDisplayAlpha[i][j]=new PointbonusDisplayAlpha(resources);
						_list.add( _pointbonusDisplayAlpha[i][j]);
					}
				}

				_WordsLevel=new WordsLevelAndGo(resources,GameImplJewel.this);
				_list.add(_WordsLevel);

				_WordsGo=new WordsLevelAndGo(resources,GameImplJewel.this);
				_list.add(_WordsGo);

				_allwordBonus=new AllwordBonus(resources,GameImplJewel.this);
				_list.add(_allwordBonus);

			}

		};

		Initializer.startInitialize(activity, runnable);
		
	}

	/**
	 * Restores the transient references after deserialization; _activity is set separately through
	 * set_activity, and _paint is rebuilt lazily in drawFrame.
	 */
	public void initGameBySerial(GameActivityJewels activity,final Resources resources, final Handler handler) {
		_res=resources;
		_resources=resources;
		_handler=handler;
		_ispause=false;
	}

	public synchronized void getBitmap() {
		// A paused game loads no sprite bitmaps; the panel sits outside _list and is handled last.
		if (_ispause) {
			return;
		}
		
		for (int i = 0; i < _list.size(); i++) {
			SpriteAbstract object = _list.get(i);
			object.getBitmap();
		}
		_panel.getBitmap();
	}
	@SuppressWarnings("unused")
	public synchronized  void calcFrame(long gameTime) throws InterruptedException {
			if (_ispause) {
				return;
			}
			
			super.calc();
			
			// _alreadyInit is not transient, so a restored game does not replay the level intro.
			if (!_alreadyInit) {
				InitLevelAndGo();
				_alreadyInit=true;
			}
			DoLevelComplete();

			// Matches are judged only in a frame in which every jewel has finished its directional
			// move and been set to standby.
			if (StatusJudgeSet.allcomleteMoveByDirecAndSetStandby(this,_jewels)) {
				setOneComleteMoveBYdirec(true);
				MatchJudgeSet.JudgeAndSetAllJewels(_jewels, GameImplJewel.this);
			}
			_calcFromeAll.CalcFromAllJewel();

			// Because && binds tighter than ||, a requested refill runs when no completion is
			// active, or completion has not reached row bombing, or bombing is done and
			// NextWhenComplete has passed. Example: setComplete at game time 10000 lets the level
			// advance on the first frame after 14000.
			if (_StatusBeginMoveBYcalcVisaible&&(!_BeginlevelComplete||  
					_BeginlevelComplete&&!_beginRowBomb||
					_BeginlevelComplete&&_completeBomb&&TimeSnippets.get_gameTime()>_completeStartTime+NextWhenComplete)
					) {
				// After time-up or no-move no new jewels drop, but the request below is still
				// cleared.
				if (!_timeUpAndNoMove) {
					if (_BeginlevelComplete&&_completeBomb) {
						StatusJudgeSet.BeginMoveBYcalcInvisableLevelComplete(_jewels, this);
						NextLvelOneTime();
					} else if(!_BeginlevelComplete) {
						StatusJudgeSet.BeginMoveBYcalcInvisable(_jewels,false,this);
					}else if(_BeginlevelComplete&&!_beginRowBomb ) {
						StatusJudgeSet.BeginMoveBYcalcInvisable(_jewels,false,this);
					}

				}
				_StatusBeginMoveBYcalcVisaible=false;

				// Arms a single drop sound, which plays once a jewel reports completion through
				// set_toSoundByCompleteMoveJeweltrue.
				_soundDownEnable=true;
			}
			if (_soundDownEnable&&_toSoundByEachJewel) {
				playPool(R.raw.jewel_down);
				_soundDownEnable=false;
				_toSoundByEachJewel=false;
			}
			
			timeUP();
			_background.calc();
			for (int i = 0; i < _list.size(); i++) {
				SpriteAbstract object = _list.get(i);
				object.calc();
			}
			_panel.calc();

	}



	/**
	 * Scans the grid row by row and returns true at the first jewel whose MoveByDirection status
	 * reports it is not moving; it returns false if none does.
	 */
	private boolean oneJewelCompleteMove() {
		for (int i = 0; i < _jewels.length; i++) {
			for (int j = 0; j < _jewels[0].length; j++) {
				if  (((MoveByDirection) _jewels[i][j].getStatus(StatusAbstract.StatusType.MoveByDirection)).is_notInMove()) {
					return true;
					}
			}
		}
		return false;

	}

	
	private void timeUP() {
		if (!_timeUpAndNoMove) {
			// Only Action mode ends on an empty progress bar, and setting _timeUpAndNoMove keeps
			// this from firing twice.
			if(_panel.get_progressBar().getNowProgress()<=0) {
				if (Level.gameMode==Level.GameMode.Action) {
					_timeUpAndNoMove=true;
					_handler.sendEmptyMessage(GameActivityJewels.TimeUp);
					setTimeUP();
				}
			}
		}
		
		if (_gameOverBegin) {
			// Accumulates frame intervals once the bombing has finished on time-up; after more
			// than 300 it calls gameOver, and clearing _gameOverBegin stops further calls.
			_gameOverTotalTime+=TimeSnippets.getIntervalTimef();
			if (_gameOverTotalTime>300) {
				_gameOverBegin=false;
				_gameOverTotalTime=-100000;
				gameOver();
			}
		}
	}


	private void DoLevelComplete() {
		if (!_BeginlevelComplete) {
			// A full progress bar starts completion once; _BeginlevelComplete blocks repeats until
			// NextLvelOneTime clears it.
			if (_panel.get_progressBar().getNowProgress()>=ProgressBarCus.ProgressTotalWidth) {
				ResetJewelsAndDown();
				playPool(R.raw.levelcomplete);
				_handler.sendEmptyMessage(GameActivityJewels.Level_Complete);
			}
		}
		
		// After DelayCompleteBomb, one row bombs per tick of at least 200 game time, so a grid of
		// N rows takes N ticks.
		if (_toBombDelayWhenComplete &&TimeSnippets.get_gameTime()>_completeStartTime+DelayCompleteBomb && _timeSnippets.exceedIntetvalByGameTime(200, true)) {
			// Bombing waits until every jewel is at standby, unless time is already up.
			if (!_beginRowBomb&& (StatusJudgeSet.isAllStandby(_jewels)||_timeUpAndNoMove)) {
				_beginRowBomb=true;
				playPool(R.raw.row_bomb);
			}
			
			if (_beginRowBomb) {
				for (int j = 0; j < _jewels[0].length; j++) {
					// Bombs each cell of the current row, starting from row 0.
					_jewels[_rowCompBomb][j].setBombFromMatchLevelComplete();
				}
				_rowCompBomb++;
				// After the last row, time-up leads to game over, and otherwise completeBomb lets
				// calcFrame advance the level.
				if (_rowCompBomb==Constants.ROW_NUMBER) {
					_beginRowBomb=false;
					_toBombDelayWhenComplete=false;
					_rowCompBomb=0;
					if (_timeUpAndNoMove) {
						_gameOverBegin=true;
					} else {
						_completeBomb=true;
					}
				}
			}
		}
	}


	/**
	 * Marks the level as completing, leaves the go state and starts the bomb delay.
	 */
	private void ResetJewelsAndDown() {
		_BeginlevelComplete=true;
		_gameGo=false;
		setComplete();
	}




	private void setTimeUP() {
		setComplete();
		
	}
	
	/**
	 * In Classic, no move ends the game like a time-up. In Action and Endless it runs the
	 * completion sequence, but _noMoveAction makes NextLvelOneTime reshuffle without raising the
	 * level. In resume mode only the sound and message are sent.
	 */
	public void setNoMove() {
		if (Level.gameMode==Level.GameMode.Classic) {
			setComplete();
			_timeUpAndNoMove=true;
		} else if (Level.gameMode==Level.GameMode.Action) {
			ResetJewelsAndDown();
			_noMoveAction=true;
		}else if (Level.gameMode==Level.GameMode.Endless) {
			ResetJewelsAndDown();
			_noMoveAction=true;
		}
		playPool(R.raw.no_more_move);
		_handler.sendEmptyMessage(GameActivityJewels.NoMove);
	}


	/**
	 * Writes the final points into the progress bar and stamps the time that both
	 * DelayCompleteBomb and NextWhenComplete are measured from.
	 */
	private void setComplete() {
		_toBombDelayWhenComplete=true;
		PointsCalcStati.set_pointsNow(
				PointsCalcStati.get_pointThisGameTimeFinal(),
				_panel.get_progressBar());
		_completeStartTime=TimeSnippets.get_gameTime();
	}

	/**
	 * Clears the completion flags. After a no-move it only resumes play at the same level;
	 * otherwise it resets the touch selection and bonus timers, adds an Action bonus, raises the
	 * level and replays the intro.
	 */
	public void NextLvelOneTime() {
		_panel.nextLvelOneTime(_noMoveAction);
		_completeBomb=false;
		_BeginlevelComplete=false;
		_calcFromeAll.NextLvelOneTime();
		
		if (_noMoveAction) {
			_noMoveAction=false;
			_gameGo=true;
		} else {
			_touchAndClick.nullLast();
			_timeSnippetsFourBonusAction.reset();
			_timeSnippetsFireJewelBonusAction.reset();
			if (Level.gameMode==Level.GameMode.Action) {
				// Example: finishing level 3 in Action adds 3 * 2000 = 6000 points without moving
				// the progress bar.
				int bonusPoint = Level.level*Level.LevelBonusPoint;
				PointsCalcStati.set_PointNowNotChangeProgressBar(PointsCalcStati.get_pointsNow()+bonusPoint,
						_panel.get_progressBar());
				PointsCalcStati.set_collisionPoint(bonusPoint);
			}
			Level.level++;
			InitLevelAndGo();
			_background.set_BackGroundBitmap();
			PointsCalcStati.NextLvelOneTime();
		}
	}

	public synchronized void drawFrame(Canvas canvas) {
		if (_paint==null) {
			_paint=new Paint();
		}
		_background.drawFrame(canvas, _paint);
		// The background and panel still draw while paused; only the sprites in _list are hidden.
		if (!_ispause) {
		for (int i = 0; i < _list.size(); i++) {
			SpriteAbstract object = _list.get(i);
			object.drawFrame(canvas, _paint);
		}
		}
		_panel.drawFrame(canvas, _paint);
	}

	public void drawGameOverCanvas() {
	}



	public void resumGame() {
		super.resume();
	}

	public void gameOver() {
		// The sound plays once per game until resetPerGameTime clears the flag, but the message is
		// sent on every call.
		if (!_alreadyPlayOver) {
			playPool(R.raw.wrong);
			_alreadyPlayOver=true;
		}
		_handler.sendEmptyMessage(GameActivityJewels.GAME_OVER);

	}


	public synchronized void onClick(float logicx, float logicy,
			MotionEvent event) {
		_panel.onclick(logicx,logicy,event);

	}





	public void drawload(Canvas canvas) {
		canvas.drawColor(_res.getColor(android.R.color.background_light));

	}

	/**
	 * Prepares a new game: allows the game-over sound again, reloads the background bitmap and
	 * empties the progress bar.
	 */
	public void resetPerGameTime() {
		_alreadyPlayOver=false;
		_background.set_BackGroundBitmap();
		_panel.get_progressBar().reset();
		
	}



	public void set_ispause(boolean _ispause) {
		this._ispause=_ispause;
		// Unpausing resumes the shared game clock kept in TimeSnippets.
		if (!_ispause) {
			TimeSnippets.resumeGameTime();
		}
	}

	public boolean is_ispause() {
		return _ispause;
	}
	public void set_gameTimeSave(long save) {
		_gameTimeSave=save;
	}
	public float get_gameTimeSave() {
		return _gameTimeSave;
	}
	public  int getCountPoint() {
		return _countPoint;
	}
	public  void setCountPoint(int countPoint) {
		this._countPoint = countPoint;
	}
	public void setHomeKeyGamePause(boolean isGamePause) {
		this._isHomeKeyGamePause=isGamePause;
	}
	public boolean isHomeKeyGamePause() {
		return _isHomeKeyGamePause;
	}


	public void setActualScreen(int w, int h) {
	}

	public void set_touchAndClick(TouchAndClick _touchAndClick) {
		this._touchAndClick = _touchAndClick;
	}

	public TouchAndClick get_touchAndClick() {
		return _touchAndClick;
	}

	public void set_toBeginMoveBYcalcVisaible(boolean toBeginMove) {
		this._StatusBeginMoveBYcalcVisaible = toBeginMove;
	}



	public void set_JudgeIfComleteMove(boolean beginMoveByDirec) {
		_JudgeIfComleteMove=beginMoveByDirec;

	}
	public boolean is_JudgeIfBeginMoveBydirec() {
		return _JudgeIfComleteMove;
	}
	public void set_calcFromeAll(CalcFromAll _calcFromeAll) {
		this._calcFromeAll = _calcFromeAll;
	}
	public CalcFromAll get_calcFromeAll() {
		return _calcFromeAll;
	}

	public Jewel[][] get_jewels() {
		return _jewels;
	}

	public Jewels get_jewelsClazz() {
		return _jewelsClazz;
	}




	public boolean is_levelComplete() {
		return _BeginlevelComplete;
	}



	public boolean is_InLevelCompleteOrTimeUP() {
		// True from the start of a completion, or once play has stopped through time-up or
		// no-move.
		return _BeginlevelComplete||_timeUpAndNoMove;
	}


	public void setMode(Level.GameMode mode) {
		_panel.setMode(mode);
	}
	public Context get_context() {
		return _activity;
	}

	public boolean is_gameOverBegin() {
		return _gameOverBegin;
	}

	public PointbonusDisplayAlpha[][] get_pointbonusDisplayAlpha() {
		return _pointbonusDisplayAlpha;
	}

	public void InitLevelAndGo() {
		// Only the level word is initialized here; _WordsGo is left untouched.
		_WordsLevel.init(_res,this);
	
	}

	public void set_toSoundByCompleteMoveJeweltrue() {
		// A jewel's completion sets the sound flag only while a drop sound is armed by calcFrame.
		if (_soundDownEnable) {
			_toSoundByEachJewel=true;
		}
	}
	
	
	public synchronized void MoveTouch(float logicX, float logicY) {
		get_touchAndClick().MoveTouch(logicX,logicY);
	}
	
	public synchronized void downTouch(float logicX, float logicY) {
		get_touchAndClick().downTouch(logicX,logicY);
	}

	public Resources get_resources() {
		return _resources;
	}

	public void setGameIsInGoTrue() {
		_gameGo=true;
	}
	public boolean gameIsGo() {
		return _gameGo;
	}

	public void exit() throws IOException {
		_handler.sendEmptyMessage(GameActivityJewels.Exit);
		_alreadyExit=true;
		

	}

	public void pauseView() {
		// Pauses first so no frame runs after the game time is saved.
		set_ispause(true);
		set_gameTimeSave(TimeSnippets.get_gameTime());
		_panel.pauseView();
	}

	public boolean is_timeUpAndNoMove() {
		return _timeUpAndNoMove;
	}

	
	public void setOneComleteMoveBYdirec(boolean oneComleteMoveBYdirec) {
		OneComleteMoveBYdirec = oneComleteMoveBYdirec;
	}

	public boolean isOneComleteMoveBYdirec() {
		return OneComleteMoveBYdirec;
	}

	public TimeSnippets get_FourJewelBonustimeSnappit() {
		return _timeSnippetsFourBonusAction;
	}

	public TimeSnippets get_FireJewelBonustimeSnappit() {
		return _timeSnippetsFireJewelBonusAction;
	}
	
	public void playPool(int res) {
		_activity.playPool(res);
	}

	public void setSreenScale(float sreenScale) {
		_scale=sreenScale;
		
	}

	public void set_scale(float _scale) {
		this._scale = _scale;
	}


	public float get_scale() {
		return _scale;
	}

	public void set_panel(panel _panel) {
		this._panel = _panel;
	}

	public panel get_panel() {
		return _panel;
	}

	public void set_activity(GameActivityJewels _activity) {
		this._activity = _activity;
	}
	public void set_alreadyExit(boolean _alreadyExit) {
		this._alreadyExit = _alreadyExit;
	}
	public boolean is_alreadyExit() {
		return _alreadyExit;
	}


}
