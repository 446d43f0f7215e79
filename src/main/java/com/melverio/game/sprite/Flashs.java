/*
 * Keeps the list of active FlashOne bolts, each taken from CacheFactory and spanned between the
 * positions of two jewels. initOneFlash adds a bolt, and calc forwards to every bolt.
 * stopAndFreeCache switches all of them off and hands them back to the cache.
 */
package com.melverio.game.sprite;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.GameImplJewel;
import com.melverio.game.MatchJudgeSet;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.jewel.JewelMoveAgru;
import com.melverio.game.util.CacheFactory;

import java.io.Serializable;
import java.util.ArrayList;

// 管理游戏里的多个FlashOne

public class Flashs extends SpriteAbstract implements Serializable {
	private static final long serialVersionUID = -2798389385914234581L;

	private transient CacheFactory _cacheFactory;

	private ArrayList<FlashOne> _list = new ArrayList<FlashOne>();

	/**
	 * The most recently started bolt, which is also held in _list.
	 */
	private FlashOne _flashOne;

	private GameImplJewel _game;

	public Flashs(Resources resources, GameImplJewel game) {
		super(resources);
		_cacheFactory = CacheFactory.getInstance(game, _resources);
		_game = game;
	}

	public void calc() {
		for (int i = 0; i < _list.size(); i++) {
			_list.get(i).calc();
		}
	}

	public void getBitmap() {
	}

	public void drawFrame(Canvas canvas, Paint paint) {

	}

	public void initOneFlash(Jewel jewelOne, Jewel jewelAnother, long delay) {
		_flashOne = (FlashOne) CacheFactory.getInstance(_game, _resources)
				.getFromCacheCustom(FlashOne.class);
		JewelMoveAgru moveAgruOne = jewelOne.get_MoveAgru();
		JewelMoveAgru moveAgruAnather = jewelAnother.get_MoveAgru();
		// The left or top edge of each jewel on each axis becomes a bolt endpoint.
		final float x1 = moveAgruOne
				.getleftOrTop(com.melverio.game.MatchJudgeSet.XOrY.X);
		final float y1 = moveAgruOne.getleftOrTop(MatchJudgeSet.XOrY.Y);
		final float x2 = moveAgruAnather
				.getleftOrTop(com.melverio.game.MatchJudgeSet.XOrY.X);
		final float y2 = moveAgruAnather
				.getleftOrTop(com.melverio.game.MatchJudgeSet.XOrY.Y);
		_flashOne.init(x1, y1, x2, y2, delay);
		_list.add(_flashOne);
	}

	public void stopAndFreeCache() {

		for (int i = 0; i < _list.size(); i++) {
			// Drawing is switched off before each bolt returns to the cache, and the list is
			// cleared so no freed bolt is reached again.
			_list.get(i).set_toDraw(false);
			CacheFactory.getInstance(_game, _resources).free(_list.get(i));
		}
		_list.clear();
	}
}
