/*
 * Keeps the board of jewels as a row-by-column grid, with a highlight sprite and a bomb sprite for
 * each jewel, and drives their per-frame loading, update and drawing. The constructor builds every
 * jewel and links it to its grid neighbours. It also collects jewels, highlights and bombs into
 * flat lists, which the frame methods walk. On the first bitmap load each jewel's colour is
 * re-rolled at random until it forms no match. While the game is not paused and every jewel is on
 * standby, a diagonal highlight sweep runs after a delay, and its mode moves to the next one each
 * time a sweep ends.
 */
package com.melverio.game.sprite.jewel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.MatchJudgeSet;
import com.melverio.game.StatusJudgeSet;
import com.melverio.game.sprite.Bright;
import com.melverio.game.sprite.SpriteAbstract;
import com.melverio.game.sprite.jewel.status.CommonMethod;
import com.melverio.game.sprite.jewel.status.MoveChangePlace;
import com.melverio.game.util.Constants;
import com.melverio.game.util.Reso;
import com.melverio.game.util.TimeSnippets;
import com.melverio.game.util.ToolsStati;

import java.io.Serializable;
import java.util.ArrayList;

public class Jewels extends SpriteAbstract implements Serializable {
	private static final long serialVersionUID = -1824236673204881002L;
	 

	public enum BrightStatus implements Serializable {
		Increse, Decresse,TwoDirc,TwoDircTomiddle
	}
	private BrightStatus _brightStatus;
	/**
	 * Milliseconds of accumulated all-standby time that must pass in _now beyond _lastTime before
	 * a sweep is drawn.
	 */
	private static final int IntetvalMSStartBright = 8000;
	private int _now;
	private int _lastTime;
	/**
	 * Anti-diagonal indexes (row plus column) of the two sweep fronts: the increasing one starts
	 * at the top-left corner (0), the decreasing one at the bottom-right (2N-2 for N rows, e.g. 14
	 * when N is 8).
	 */
	private int _indexIncrease;
	private int _indexDecrease;
	/**
	 * Indexed [row][column]; the flat lists below hold the same objects in row-major order.
	 */
	private Jewel[][] _jewels = new Jewel[Constants.ROW_NUMBER][Constants.COLUMN_NUMBER];

	private ArrayList<SpriteAbstract> _list = new ArrayList<SpriteAbstract>();
	private ArrayList<SpriteAbstract> _listBomb = new ArrayList<SpriteAbstract>();
	 
	/**
	 * Stays true until the bottom-right jewel, last in _list, has received its no-match colour, so
	 * the random colouring happens only on the first load.
	 */
	private boolean _allfirstInit = true;

	

	private Bright[][] _bright = new Bright[Constants.ROW_NUMBER][Constants.COLUMN_NUMBER];
	private ArrayList<SpriteAbstract> _listBright = new ArrayList<SpriteAbstract>();

	private int[] colors = new int[] { 2, 3, 4, 5, 6, 7 };

	private GameImplJewel _game;
	
	private TimeSnippets _timetEachExecu = new TimeSnippets();
	
	public Jewels(Resources resources, GameImplJewel game) {
		super(resources);
		_indexDecrease = 2 * (_jewels.length) - 2;
		 
		// startBright only reads _jewels.length, so it can run before any cells exist; it picks a
		// random mode, which resetBright then advances by one.
		startBright();
		for (int i = 0; i < _jewels.length; i++)
			for (int j = 0; j < _jewels[0].length; j++) {
				_jewels[i][j] = new Jewel(resources, i, j, game);
				_bright[i][j] = new Bright(resources, i, j, _jewels[i][j]);
				_list.add(_jewels[i][j]);
				_listBright.add(_bright[i][j]);
			}
	 
		// Neighbours are linked in a second pass because every cell must exist before any of them
		// can be referenced.
		for (int i = 0; i < _jewels.length; i++)
			for (int j = 0; j < _jewels[0].length; j++) {
				setNeighbourJewel(i, j);
			}
	 
		for (int i = 0; i < _jewels.length; i++)
			for (int j = 0; j < _jewels[0].length; j++) {
				_listBomb.add(_jewels[i][j].get_bomb());
			}
			
		_game=game;

	}

	/**
	 * Each cell is linked to the cells on its left, right, above and below; edge cells are not
	 * linked on the side that falls outside the grid.
	 */
	private void setNeighbourJewel(int i, int j) {
		if ((j - 1) >= 0 && _jewels[i][j - 1] != null)
			_jewels[i][j].set_leftJewel(_jewels[i][j - 1]);
		if ((j + 1) < _jewels[0].length && _jewels[i][j + 1] != null)
			_jewels[i][j].set_rightJewl(_jewels[i][j + 1]);
		if ((i - 1) >= 0 && _jewels[i - 1][j] != null)
			_jewels[i][j].set_upJewl(_jewels[i - 1][j]);
		if ((i + 1) < _jewels.length && _jewels[i + 1][j] != null)
			_jewels[i][j].set_downJewel(_jewels[i + 1][j]);


	}

	@Override
	public void getBitmap() {
		int Colorindex = 0;
		// The no-match colouring runs once; later calls only load the highlight and bomb bitmaps.
		if (_allfirstInit) {
			getBimapFirstForNoMatch(Colorindex);
			_allfirstInit = false;
		}

		ToolsStati.getBimmap(_listBright);
		ToolsStati.getBimmap(_listBomb);

	}

	/*
	 * init all jewel with no match.
	 * 
	 * @result the color index which is used.
	 */
	private int getBimapFirstForNoMatch(int Colorindex) {

		// Row-major order means the bottom-right jewel is handled last, and handling it clears
		// _allfirstInit.
		for (int i = 0; i < _list.size(); i++) {
			SpriteAbstract object = _list.get(i);
			getBimapFirstForNoMatch(object);
		}

		return Colorindex;
	}

	private void getBitmapNoMoveCusExpriRow(int Colorindex) {
		for (int i = 0; i < _list.size(); i++) {
			SpriteAbstract object = _list.get(i);
			boolean find = false;
			Jewel jewel = (Jewel) object;
			Colorindex = getBitmapNoMoveCusExpriRow(Colorindex, find, object,
					jewel);
		}
	}

	private void getBitmapNoMoveCusExpriColumn(int Colorindex) {
		for (int column = 0; column < _jewels.length; column++)
			for (int row = 0; row < _jewels[0].length; row++) {
				boolean find = false;

				Colorindex = getBitmapNoMoveCusExpriColumn(Colorindex, find,
						_jewels[row][column], _jewels[row][column]);
			}
	}

	private int getBitmapNoMoveCusExpriRow(int Colorindex, boolean find,
			SpriteAbstract object, Jewel jewel) {
		if (object instanceof Jewel) {
			for (int j = 0; j < colors.length; j++) {
				if (jewel.get_column() == colors[j] && jewel.get_row() == 0) {
					find = true;
					break;
				}
			}
			if (!find)
				Colorindex++;
			if (Colorindex >= Reso.ColorResEnum.values().length - 1)
				Colorindex = 0;

			jewel.set_colorEnum(Reso.ColorResEnum.values()[Colorindex]);

		}
		return Colorindex;
	}

	private int getBitmapNoMoveCusExpriColumn(int Colorindex, boolean find,
			SpriteAbstract object, Jewel jewel) {
		if (object instanceof Jewel) {
			for (int j = 0; j < colors.length; j++) {
				if (jewel.get_column() == 5 && jewel.get_row() == colors[j]) {
					find = true;
					break;
				}
			}
			if (!find)
				Colorindex++;
			if (Colorindex >= Reso.ColorResEnum.values().length - 1)
				Colorindex = 0;

			jewel.set_colorEnum(Reso.ColorResEnum.values()[Colorindex]);

			if ((jewel.get_column() == 5 && jewel.get_row() == 3)
					|| (jewel.get_column() == 6 && jewel.get_row() == 4)) {
				jewel.set_matchStats(JewelMatchStatus.MatchStats.Five);
				jewel.set_colorEnum(Reso.ColorResEnum.FireJewel);
			}

		}
		return Colorindex;
	}

	public void getBimapFirstForNoMatch(SpriteAbstract object) {

		if (_allfirstInit && object instanceof Jewel) {

			object.getBitmap();
			Jewel jewel = (Jewel) object;

			CommonMethod.RandomColor(jewel);
			// Each retry clears the loaded flag so getBitmap reloads for the new colour; the loop
			// ends only when the match check finds no matching jewels in any direction.
			while (MatchJudgeSet.judgeOneJewel2MatchAllDire(jewel, true, _game).isincludMatchJewels) {

				jewel.set_alreadyGetBitmap(false);
				jewel.getBitmap();
				CommonMethod.RandomColor(jewel);
			}
			// Only the bottom-right corner lacks both a right and a down neighbour, so the
			// first-load phase ends after that jewel.
			if (jewel.get_rightJewl() == null && jewel.get_downJewel() == null)
				_allfirstInit = false;

		}

		

	}

	@Override
	public void calc() {
		int i;
		// Each jewel updates itself first, then overlap with the jewel below is corrected using
		// the updated positions.
		for (i = 0; i < _list.size(); i++)
			_list.get(i).calc();
		for (int j = (_jewels.length - 1); j >= 0; j--)
			for (i = 0; i < _jewels.length; i++) {
				// Jewels in the MoveChangePlace status are skipped so the swap animation is not
				// snapped to the jewel below.
				if (!(_jewels[i][j].get_statusJewel() instanceof MoveChangePlace)) {
					CommonMethod
							.AdjustJewelByDirec(_jewels[i][j], 0, _game);
				}

			}
		 	ToolsStati.calc(_listBright);
			ToolsStati.calc(_listBomb);

	}

	@Override
	public void drawFrame(Canvas canvas, Paint paint) {
		
		// While paused nothing is drawn, bombs included.
		if(!_game.is_ispause()){
			int i;
			for (i = 0; i < _list.size(); i++)
				_list.get(i).drawFrame(canvas, paint);
			if (StatusJudgeSet.isAllStandby(_jewels)) {
	
				 // Time accumulates only on frames where all jewels are on standby, so any
				 // movement pauses the countdown to the next sweep.
				 this._now +=TimeSnippets.getIntervalTimef();
				
				if (this._now > (this._lastTime + IntetvalMSStartBright)) {
					for ( i = 0; i < _bright.length; i++)
					{
						for (int j = 0; j < _bright[0].length; j++) {
					 
							// One anti-diagonal per front is drawn each frame; Decresse draws only
							// the decreasing front, Increse only the increasing one, and both
							// two-way modes draw both.
							if (i+j ==this._indexIncrease)
							{
								if(_brightStatus!=BrightStatus.Decresse)
									_bright[i][j].drawFrame(canvas, paint);
							}
							if (i+j ==this._indexDecrease)
							{
								if(_brightStatus!=BrightStatus.Increse)
									_bright[i][j].drawFrame(canvas, paint);
							}
							 
						}
					}
					// Both fronts always advance, even in a one-way mode, so the end checks below
					// stay valid.
					this._indexIncrease++;
					this._indexDecrease--;
					
					 // For N rows: Increse ends once the index passes 2N-2, and Decresse once it
					 // drops below 0. TwoDirc ends when the decreasing front reaches 0, with both
					 // fronts having crossed the whole board. TwoDircTomiddle ends when the
					 // increasing front reaches N-1, where the fronts meet; with N = 8 that is
					 // after 7 frames, when both indexes are 7.
					 switch(this._brightStatus)
					 { 
					 	case Increse:
					 		int  maxInrease = 2*(_jewels.length) - 2 ;
					 		if(this._indexIncrease > maxInrease)
					 			resetBright();
					 		break;
					 	case Decresse:
					 		int  minDerease = 0 ;
					 		if(this._indexDecrease < minDerease)
					 			resetBright();
					 		break;
					 	case TwoDirc:
					 		minDerease = 0 ;
					 		if(this._indexDecrease <= minDerease)
					 			resetBright();
					 		break;
					 	case TwoDircTomiddle:
					 		maxInrease = _jewels.length -1 ;
					 		if(this._indexIncrease >= maxInrease)
					 			resetBright();
					 		break;
					 } 
					 
				
					
				}
					
				
				
			}
	
			ToolsStati.draw(_listBomb, canvas, paint);
		}

	}

	public void resetBright() {
		resetBright(false);
	}
	
	/**
	 * _now starts exactly at the threshold, so the first sweep begins on the first standby frame
	 * with a positive interval and does not wait the full delay.
	 */
	public void startBright() {
		this._brightStatus =BrightStatus.values()[ToolsStati.RandomUtil.nextInt(BrightStatus.values().length)];
		resetBright(true);
	}

	/**
	 * Passing false zeroes both times, so the next sweep waits the whole IntetvalMSStartBright of
	 * standby time.
	 */
	public void resetBright(boolean startBright) {
		 
		this._indexIncrease= 0 ;
		this._indexDecrease = 2*(_jewels.length) - 2 ;
		if(startBright){
			this._lastTime = 0;
			this._now=this._lastTime+IntetvalMSStartBright;
		}
		else{
			this._now = 0;
			this._lastTime = 0;
		}
		
		
		// Modes follow declaration order and wrap from TwoDircTomiddle back to Increse.
		int index = this._brightStatus.ordinal()+1;
		
		if(index>=BrightStatus.values().length)
			index=0;
		this._brightStatus = BrightStatus.values()[index];
		
	}

	/**
	 * Only the grid reference changes; _list, _bright and _listBomb still hold the jewels built by
	 * the constructor.
	 */
	public void set_jewels(Jewel[][] _jewels) {
		this._jewels = _jewels;

	}

	public Jewel[][] get_jewels() {
		return _jewels;
	}

	public void resetHit() {
		for (int i = 0; i < _jewels.length; i++)
			for (int j = 0; j < _jewels[0].length; j++) {
				_jewels[i][j].set_toHit(false);

			}

	}
	
	/**
	 * Every jewel except a FireJewel gets a new random colour; unlike the first load, these
	 * colours are not re-rolled to avoid matches.
	 */
	public void nextLevelCircle(){
		for (int i = 0; i < _jewels.length; i++)
			for (int j = 0; j < _jewels[0].length; j++) {
				if(_jewels[i][j].get_colorEnum()!=Reso.ColorResEnum.FireJewel)
					CommonMethod.RandomColor(_jewels[i][j]);
			}
	}
}
