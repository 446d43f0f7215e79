/*
 * Represents one cell of the jewel grid. It holds the cell's row and column, its pixel position
 * through a JewelMoveAgru, its color, its match result, links to its four neighbors, and five
 * status objects. calc, drawFrame and getBitmap all hand off to whichever status setStatus last
 * selected, so what a jewel does each frame depends on its current status. copy and exchange move
 * visual and match state from one cell to another. The bomb helpers switch the cell to Invisible
 * and start a four- or five-bomb effect on its BombS.
 */
package com.melverio.game.sprite.jewel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.MatchJudgeSet;
import com.melverio.game.sprite.BombS;
import com.melverio.game.sprite.SpriteAbstract;
import com.melverio.game.sprite.jewel.status.CommonMethod;
import com.melverio.game.sprite.jewel.status.Disappear;
import com.melverio.game.sprite.jewel.status.Invisible;
import com.melverio.game.sprite.jewel.status.MoveByDirection;
import com.melverio.game.sprite.jewel.status.MoveChangePlace;
import com.melverio.game.sprite.jewel.status.StandBy;
import com.melverio.game.sprite.jewel.status.StatusAbstract;
import com.melverio.game.util.Constants;
import com.melverio.game.util.DrawAnimation;
import com.melverio.game.util.Reso;
import com.melverio.game.util.TimeSnippets;

import java.io.Serializable;

public class Jewel extends SpriteAbstract implements Serializable {

	
	private static final long serialVersionUID = -4216644107075867517L;
	public static final float InitSpeedy = 0.12f;
	public static final float Accey = 0.0007f;
	public static final float MaxSpeedy = 2.0f;
	public static final int[] MainFrameControl = new int[] { 2, 2, 2, 2 };
	/**
	 * Transient, so it is null after deserialization. Read it through get_MainAniPara, which
	 * recreates it on demand.
	 */
	private transient DrawAnimation.AniPara _MainAniPara = new DrawAnimation.AniPara();
	private DrawAnimation _MainAnimation = new DrawAnimation();
	private boolean _toDrawFourStar;
	/**
	 * Cell size in pixels, shared by every jewel because it is static. row2Top and column2Left
	 * multiply grid indices by these values.
	 */
	public static int Width = 40;
	public static int Height = 40;
	private Reso.ColorResEnum _colorEnum;
	private JewelMatchStatus.MatchStats _matchStats = JewelMatchStatus.MatchStats.Uncheck;
	private boolean _touchDown;
	private boolean _tohit;
	private long _hitStartTime;
	/**
	 * Holds one slot per StatusType value. setStatus and getStatus find the right slot by scanning
	 * and comparing each slot's getStatusType, not by using the enum ordinal.
	 */
	private StatusAbstract[] _statusSet = new StatusAbstract[StatusAbstract.StatusType
			.values().length];
	private JudgeAgru _judgeArgu = new JudgeAgru();
	private hitCheck _hitcCheck = new hitCheck();
	private Jewel _leftJewel;
	private Jewel _rightJewl;
	private Jewel _upJewl;
	private Jewel _downJewel;
	private int _row;
	private int _column;
	private boolean _alreadyGetBitmap;
	private boolean _toJudgeJewel;
	private JewelMoveAgru _JewelMoveAgru;
	private StatusAbstract _statusJewel;
	private boolean _toDrawBomb;
	private BombS _bombs;
	private GameImplJewel _game;
	private boolean _isinvisableByFiveBomb;
	private boolean fourBombInvisale;

	/**
	 * Converts a grid row to a pixel top. For example, row 3 with Height 40 gives
	 * Constants.OFFSETY + 120.
	 */
	public static int row2Top(int row) {
		return Constants.OFFSETY + Height * row;
	}

	public static int column2Left(int column) {
		return Constants.OFFSETX + Width * column;

	}

	/**
	 * Copies the move arguments, four-star flag, color, match status, judge flag and bitmap-loaded
	 * flag from the source jewel. It then switches to the source's status type through setStatus,
	 * which also resets that status. Row, column, neighbors and the hit flag are not copied.
	 */
	public void copy(Jewel sourcejewel) {
		this.get_MoveAgru().copy(sourcejewel);
		_toDrawFourStar = sourcejewel.is_toDrawFourStar();
		this.set_colorEnum(sourcejewel.get_colorEnum());
		this.set_matchStats(sourcejewel.get_matchStats());
		this.set_toJudgeJewel(sourcejewel.is_toJudgeJewels());
		this.set_alreadyGetBitmap(sourcejewel.is_alreadyGetBitmap());
		StatusAbstract.StatusType type = sourcejewel.get_statusJewel()
				.getStatusType();
		setStatus(type);
	}

	/**
	 * Swaps move arguments, color, match status, hit flag and four-star flag with the other jewel.
	 * On the passed jewel, set_toHit also restamps the hit start time and resets its prompt.
	 * Passing false to set_toDrawFourStar also zeroes its star _time1. This jewel's own fields are
	 * assigned directly, so none of these side effects apply to it.
	 */
	public void exchange(Jewel jewel) {
		this.get_MoveAgru().exchange(jewel);
		Reso.ColorResEnum colorEnum = this.get_colorEnum();
		this.set_colorEnum(jewel.get_colorEnum());
		jewel.set_colorEnum(colorEnum);
		exchangMatchStatus(jewel);
		boolean toHit = _tohit;
		_tohit = jewel.is_tohit();
		jewel.set_toHit(toHit);
		boolean fourstarEable = this.is_toDrawFourStar();
		_toDrawFourStar = jewel.is_toDrawFourStar();
		jewel.set_toDrawFourStar(fourstarEable);
	}

	private void exchangMatchStatus(Jewel jewel) {
		JewelMatchStatus.MatchStats matchStats = this.get_matchStats();
		this.set_matchStats(jewel.get_matchStats());
		jewel.set_matchStats(matchStats);
	}

	

	// 1.构造函数
	public Jewel(Resources resource, int row, int column, GameImplJewel game) {
		super(resource);
		_row = row;
		_column = column;
		// Seeds the move arguments with the grid coordinates, then sets the pixel top and left
		// derived from row and column.
		_JewelMoveAgru = new JewelMoveAgru(row, column);
		get_MoveAgru().setleftOrTop(MatchJudgeSet.XOrY.Y, row2Top(_row));
		get_MoveAgru().setleftOrTop(MatchJudgeSet.XOrY.X, column2Left(_column));
		set_fourPara(new FourPara());
		// The array order decides which status sits in each slot. Slot 0 is StandBy, which becomes
		// the initial status.
		int index = 0;
		_statusSet[index++] = new StandBy(resource, _row, _column, this, game);
		_statusSet[index++] = new Disappear(resource, _row, _column, this, game);
		_statusSet[index++] = new MoveByDirection(resource, row, column, this,
				game);
		_statusSet[index++] = new MoveChangePlace(resource, row, column, this,
				game);
		_statusSet[index++] = new Invisible(resource, row, column, this, game);
		_statusJewel = _statusSet[0];
		_game = game;
		// BombS is given this jewel, so bomb effects can read its position and state.
		_bombs = new BombS(resource, this);
		// The random color is assigned last, after the statuses and bombs exist.
		CommonMethod.RandomColor(this);
	}

	// 2.公有核心方法
	@Override
	public void calc() {
		_statusJewel.calc();
	}

	@Override
	public void drawFrame(Canvas canvas, Paint matrixPaint) {
		_statusJewel.draw(canvas, matrixPaint);
	}

	@Override
	public void getBitmap() {
		// Loads bitmaps only once per jewel. Calling set_alreadyGetBitmap(false) makes the next
		// call load them again through the current status.
		if (!_alreadyGetBitmap) {
			_statusJewel.getBitmap();
			_alreadyGetBitmap = true;
		}
	}

	public void set_alreadyGetBitmap(boolean get) {
		_alreadyGetBitmap = get;

	}

	public boolean is_alreadyGetBitmap() {
		return _alreadyGetBitmap;
	}

	// 3.Getter Setter
	public StatusAbstract get_statusJewel() {
		return _statusJewel;
	}

	public float get_topOffest() {
		// Returns the current top position plus 10 pixels.
		return this.get_MoveAgru().getleftOrTop(MatchJudgeSet.XOrY.Y) + 10;
	}

	public void set_colorEnum(Reso.ColorResEnum colorRes) {

		_colorEnum = colorRes;

	}

	public Reso.ColorResEnum get_colorEnum() {
		return _colorEnum;
	}

	public void set_row(int row) {
		_row = row;
	}

	public int get_row() {
		return _row;
	}

	public void set_column(int column) {
		_column = column;
	}

	public int get_column() {
		return _column;
	}

	/**
	 * Neighbor links are only stored here and stay null until a caller sets them.
	 */
	public void set_leftJewel(Jewel leftJewel) {
		_leftJewel = leftJewel;
	}

	public Jewel get_leftJewel() {
		return _leftJewel;
	}

	public void set_rightJewl(Jewel rightJewl) {
		_rightJewl = rightJewl;
	}

	public Jewel get_rightJewl() {
		return _rightJewl;
	}

	public void set_upJewl(Jewel upJewl) {
		_upJewl = upJewl;
	}

	public Jewel get_upJewl() {
		return _upJewl;
	}

	public void set_downJewel(Jewel downJewel) {
		_downJewel = downJewel;
	}

	public Jewel get_downJewel() {
		return _downJewel;
	}

	public void set_judgeArgu(JudgeAgru judgeAgru) {
		_judgeArgu = judgeAgru;
	}

	public JudgeAgru get_judgeArgu() {
		return _judgeArgu;
	}

	public void set_matchStats(JewelMatchStatus.MatchStats matchStats) {
		_matchStats = matchStats;
	}

	public JewelMatchStatus.MatchStats get_matchStats() {
		return _matchStats;
	}

	/**
	 * Scans the slots and uses the first one whose type matches. That status is reset before it
	 * becomes current, so setting the status a jewel already has restarts it. If no slot matches,
	 * the current status is left unchanged.
	 */
	public void setStatus(StatusAbstract.StatusType type) {
		for (int i = 0; i < this._statusSet.length; i++) {
			if (type == this._statusSet[i].getStatusType()) {
				_statusSet[i].ResetControlAbs();
				_statusJewel = _statusSet[i];
				break;
			}
		}
	}

	/**
	 * Returns the slot matching the type without resetting it, or null when no slot matches.
	 */
	public StatusAbstract getStatus(StatusAbstract.StatusType type) {

		for (int i = 0; i < this._statusSet.length; i++) {
			if (type == this._statusSet[i].getStatusType()) {
				return _statusSet[i];
			}
		}
		return null;

	}

	public void set_toJudgeJewel(boolean toJudgeJewel) {
		_toJudgeJewel = toJudgeJewel;
	}

	public void setTouchDown(boolean touchDown) {
		_touchDown = touchDown;
	}

	public boolean getTouchDown() {
		return _touchDown;
	}

	public boolean is_toJudgeJewels() {
		return _toJudgeJewel;
	}

	public DrawAnimation.AniPara get_MainAniPara() {
		// transient field is null after deserialization
		if (_MainAniPara == null) {
			_MainAniPara = new DrawAnimation.AniPara();
		}
		return _MainAniPara;
	}

	public void set_MainAnimation(DrawAnimation _MainAnimation) {
		this._MainAnimation = _MainAnimation;
	}

	public DrawAnimation get_MainAnimation() {
		return _MainAnimation;
	}

	/**
	 * Scratch counters and flags used while judging matches; reset zeroes the counts and clears
	 * maxDirec to null. As an inner class, each instance is bound to its enclosing Jewel, so
	 * serializing it also serializes that Jewel.
	 */
	public class JudgeAgru implements Serializable {

		public int countRow;
		public int countColumn;
		public boolean isincludMatchJewels;
		public int maxCount;
		public MatchJudgeSet.XOrY maxDirec;
		public int indexFromeUp;
		public int indexFromRight;
		public boolean rowMatchByOther;
		public boolean columnMatchByOther;
		public boolean beginFourBomb;
		public boolean IncludeFourInRow;
		public boolean IncludeFourInColumn;

		// 1.reset
		public void reset() {
			countColumn = 0;
			countRow = 0;
			indexFromRight = 0;
			indexFromeUp = 0;
			isincludMatchJewels = false;
			maxCount = 0;
			maxDirec = null;
			rowMatchByOther = false;
			columnMatchByOther = false;
			beginFourBomb = false;
			IncludeFourInRow = false;
			IncludeFourInColumn = false;
		}
	}

	/**
	 * Holds one flag per direction recording whether that neighbor has already been checked. reset
	 * clears all four flags.
	 */
	public class hitCheck implements Serializable {
		public boolean upalreadyCheck;
		public boolean DownalreadyCheck;
		public boolean LeftalreadyCheck;
		public boolean rightalreadyCheck;

		// 1.reset
		public void reset() {
			LeftalreadyCheck = false;
			rightalreadyCheck = false;
			upalreadyCheck = false;
			DownalreadyCheck = false;
		}
	}

	/**
	 * Rotation, alpha and timing state for the four-star effect. The bitmap, matrix and paint are
	 * transient, so after deserialization they are null, because Java does not run field
	 * initializers for transient fields.
	 */
	public class FourPara implements Serializable {
		private  static final long serialVersionUID = -3626450667196381224L;
		public  transient Bitmap _bitmap;
		public  transient Matrix _matrix = new Matrix();
		public  transient Paint _paint = new Paint();
		public  float _degree1;
		public  float _degree2;
		public  int _alphaDex1;
		public  int _alphaDex2;
		public  float _time1;
		public  float _time2;
		public static final float SpeedRotation1 = 0.1f;
		public static final float SpeedAlpha1 = 0.02f;
		public static final float SpeedRotation2 = 0.04f;
		public static final float SpeedAlpha2 = 0.05f;

		public void set_alphaDex1(int alphaDex1) {
			_alphaDex1 = alphaDex1;
		}

		public int get_alphaDex1() {
			return _alphaDex1;
		}

		public void set_bitmap(Bitmap bitmap) {
			_bitmap = bitmap;
		}

		public Bitmap get_bitmap() {
			return _bitmap;
		}

		public void set_degree1(float degree1) {
			_degree1 = degree1;
		}

		public float get_degree1() {

			return _degree1;
		}

		public void set_degree2(float degree2) {
			_degree2 = degree2;
		}

		public float get_degree2() {
			return _degree2;
		}

		public void set_alphaDex2(int alphaDex2) {
			_alphaDex2 = alphaDex2;
		}

		public int get_alphaDex2() {
			return _alphaDex2;
		}

		public void set_time1(float time1) {

			_time1 = time1;
		}

		public float get_time1() {

			return _time1;
		}

		public void set_time2(float time2) {
			_time2 = time2;
		}

		public float get_time2() {
			return _time2;
		}

		/**
		 * Reads and writes the same _alphaDex2 field as set_alphaDex2 and get_alphaDex2.
		 */
		public void setAlphaDex2(int alphaDex) {
			_alphaDex2 = alphaDex;

		}

		public int getAlphaDex2() {

			return _alphaDex2;
		}
	}

	/**
	 * Assigned in the constructor. set_toDrawFourStar dereferences it without a null check.
	 */
	private FourPara _fourPara;

	public void set_fourPara(FourPara para) {
		_fourPara = para;
	}

	public FourPara get_fourPara() {
		return _fourPara;
	}

	public void set_ToDraw(boolean toDraw) {
		_toDrawBomb = toDraw;
	}

	public void initFourBombToDraw() {
		initBombTODraw(true);
	}

	public void initFiveBombToDraw() {
		initBombTODraw(false);
	}

	public void initBombToDrawLevelComplete() {
		_bombs.initFiveBombLevelComplete();
		_toDrawBomb = true;
	}

	/**
	 * true starts the four-bomb effect and false the five-bomb effect. Either way, _toDrawBomb is
	 * then set so the bomb gets drawn.
	 */
	public void initBombTODraw(boolean isfour) {
		if (isfour) {
			_bombs.initFourBomb();
		} else {
			_bombs.initFiveBomb();
		}
		_toDrawBomb = true;
	}

	public boolean is_toDrawBomb() {
		return _toDrawBomb;
	}

	public void set_MoveAgru(JewelMoveAgru moveAgru) {
		_JewelMoveAgru = moveAgru;
	}

	public JewelMoveAgru get_MoveAgru() {
		return _JewelMoveAgru;
	}

	/**
	 * Copies left, top, destination and initial values for both axes from the source. It
	 * re-initializes this jewel's own move arguments through init instead of replacing the object.
	 */
	public void copyMoveAgru(Jewel sourceJewel) {
		JewelMoveAgru sourceMoveAgru = sourceJewel.get_MoveAgru();
		float left = sourceMoveAgru.getleftOrTop(MatchJudgeSet.XOrY.X);
		float top = sourceMoveAgru.getleftOrTop(MatchJudgeSet.XOrY.Y);
		float desX = sourceMoveAgru.getDes(MatchJudgeSet.XOrY.X);
		float desY = sourceMoveAgru.getDes(MatchJudgeSet.XOrY.Y);
		float initX = sourceMoveAgru.getInit(MatchJudgeSet.XOrY.X);
		float initY = sourceMoveAgru.getInit(MatchJudgeSet.XOrY.Y);
		_JewelMoveAgru.init(left, top, desX, desY, initX, initY);
	}

	/**
	 * Passing false always zeroes the star's _time1, even if drawing was already off, so the star
	 * timing starts from zero when it is next enabled.
	 */
	public void set_toDrawFourStar(boolean toDrawStar) {
		if (_toDrawFourStar != toDrawStar) {
			_toDrawFourStar = toDrawStar;
		}
		if (!toDrawStar) {
			FourPara para = this.get_fourPara();
			para._time1 = 0;
		}
	}

	public boolean is_toDrawFourStar() {
		return _toDrawFourStar;
	}

	public BombS get_bomb() {
		return _bombs;
	}

	public hitCheck get_hitcCheck() {
		return _hitcCheck;
	}

	/**
	 * Stamps the current game time whenever the flag is set, either on or off. It also resets the
	 * prompt of whichever status is current.
	 */
	public void set_toHit(boolean toHit) {
		_tohit = toHit;
		_hitStartTime = TimeSnippets.get_gameTime();
		_statusJewel.resetPrompt();
	}

	public boolean is_tohit() {
		return _tohit;
	}

	public long get_hitStartTime() {
		return _hitStartTime;
	}

	/**
	 * Starts the four-bomb effect, hides the jewel, then marks it as made invisible by a
	 * four-bomb.
	 */
	public void setBombFourFromMatch() {
		this.initFourBombToDraw();
		this.setStatus(StatusAbstract.StatusType.Invisible);
		this.setFourBombInvisale(true);
	}

	/**
	 * Hides the jewel and starts the five-bomb effect, but leaves the four-bomb invisibility flag
	 * as it is.
	 */
	public void setBombFiveFromMatch() {
		this.setStatus(StatusAbstract.StatusType.Invisible);
		this.initFiveBombToDraw();
	}

	/**
	 * Hides the jewel and starts the five-bomb variant used when a level is completed.
	 */
	public void setBombFromMatchLevelComplete() {
		this.setStatus(StatusAbstract.StatusType.Invisible);
		this.initBombToDrawLevelComplete();
	}

	public void setFourBombInvisale(boolean enable) {
		this.fourBombInvisale = enable;
	}

	public boolean isFourBombInvisale() {
		return fourBombInvisale;
	}

	public void set_isinvisableByFiveBomb(boolean _isinvisableByFiveBomb) {
		this._isinvisableByFiveBomb = _isinvisableByFiveBomb;
	}

	public boolean is_isinvisableByFiveBomb() {
		return _isinvisableByFiveBomb;
	}

}
