/*
 * Base class for sprites, which compute state in calc, prepare images in getBitmap and paint in
 * drawFrame.
 */
package com.melverio.game.sprite;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Serializable;

/**
 * 基类，持有游戏共用的资源文件
 */
public abstract class SpriteAbstract implements Serializable {
	private static final long serialVersionUID = 420691109323458618L;

	/**
	 * This field is static, so every sprite constructor and setResource replace the one Resources
	 * that all sprites read.
	 */
	protected static Resources _resources;

	public SpriteAbstract(Resources resources) {
		_resources = resources;
	}

	public abstract void calc();

	public abstract void drawFrame(Canvas canvas, Paint paint);

	public abstract void getBitmap();

	/**
	 * 设置共用的资源文件
	 * 
	 * @param resources
	 */
	public static void setResource(Resources resources) {
		_resources = resources;
	}

}
