package com.melverio.game.sprite.jewel.status;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Serializable;

/**
 * Contract every jewel status fulfils: calc advances its state each frame, getBitmap loads images
 * and initializes coordinates, and draw paints it onto the canvas.
 */
public interface StatusInterface extends Serializable {

	/**
	 * 运行的模块
	 */
	void calc();
	/**
	 * 将图片载入，同时对坐标等进行初始化
	 */
	void getBitmap();
	/**
	 * 绘制的
	 */
	void draw(Canvas canvas, Paint paint);
}
