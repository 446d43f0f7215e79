/*
 * Groups a PointDispay, the progress bar, a PanleLevel, a HitView and a PauseView into one sprite.
 * calc, drawFrame and getBitmap forward to every child through ToolsStati, and touches go to the
 * hit and pause views. Level changes and the Action mode setup reach only the progress bar.
 */
package com.melverio.game.sprite.panel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.melverio.game.GameImplJewel;
import com.melverio.game.Level;
import com.melverio.game.layout.LayoutFactory;
import com.melverio.game.sprite.SpriteAbstract;
import com.melverio.game.util.Reso;
import com.melverio.game.util.ToolsStati;

import java.io.Serializable;
import java.util.ArrayList;

public class panel extends SpriteAbstract implements Serializable {
	private static final long serialVersionUID = -8757131649042429880L;
	private PointDispay _pointsDispay;
	private ProgressBarCus _progressBar;
	private PanleLevel _panlelLevel;
	/**
	 * ToolsStati walks this list in the order the children were added.
	 */
	private ArrayList<SpriteAbstract> _list = new ArrayList<SpriteAbstract>();
	private HitView _hit;
	private PauseView _pause;
	
	public panel(Resources resources, GameImplJewel game) {
		super(resources);
		_pointsDispay = new PointDispay(_resources, game);
		_list.add(_pointsDispay);
		_progressBar=new ProgressBarCus(resources, game);
		_list.add(_progressBar);
		_panlelLevel = new PanleLevel(resources);
		_list.add(_panlelLevel);
		// Button positions are logical coordinates scaled by screen density and truncated to int,
		// e.g. 219 * 1.5 = 328 at density 1.5.
		_hit= new HitView(resources,game,(int)(219*LayoutFactory.getScreenDensity()),(int)(352*LayoutFactory.getScreenDensity()),
				Reso.hitBitmapRess);
		_list.add(_hit);
		// The pause view also receives the hit view.
		_pause=new PauseView(_resources,game,(int)(134*LayoutFactory.getScreenDensity()),(int)(352*LayoutFactory.getScreenDensity()), Reso.pauseRess,_hit);
		_list.add(_pause);
	}
	
	public void calc() {
		ToolsStati.calc(_list);
	}

	public void drawFrame(Canvas canvas, Paint paint) {
		ToolsStati.draw(_list, canvas, paint);
	}

	public void getBitmap() {
		ToolsStati.getBimmap(_list);
	}
	
	public void onclick(float logicx,float logicy,MotionEvent e){
		// Every touch is passed to both views, hit view first.
		_hit.OnclickComme(logicx,logicy,e);
		_pause.OnclickComme(logicx,logicy,e);
	}

	public void set_isPausePressed(boolean b) {
		_pause.set_isPressed(b);
	}

	public boolean is_isPausePressed() {
		return _pause.is_isPressed();
	}

	public void nextLvelOneTime(boolean noMoveLevelComplete) {
		_progressBar.nextLevelOneTime(noMoveLevelComplete);
	}

	/**
	 * Only Action mode needs setup; other modes leave the bar as it is.
	 */
	public void setMode(Level.GameMode gameMode) {
		if (gameMode == Level.GameMode.Action) {
			_progressBar.setModeIfAction();
		}
	}

	public void pauseView() {
		_pause.pauseView();
	}

	public ProgressBarCus get_progressBar() {
		return _progressBar;
	}
}
