/*
 * Draws the Level label image, then the current level number as digit images to its right.
 * Positions are scaled by screen density and recomputed every frame.
 */
package com.melverio.game.sprite.panel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.Level;
import com.melverio.game.jewels.R;
import com.melverio.game.layout.LayoutFactory;
import com.melverio.game.sprite.SpriteAbstract;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.Numbers;
import com.melverio.game.util.Reso;

import java.io.Serializable;
import java.util.ArrayList;

public class PanleLevel extends SpriteAbstract implements Serializable{

    private static final long serialVersionUID = -2721369034271117036L;

    /**Level逻段的宽度单位*/
    private static final int BitWidth = 14;
    /**Level标签图片*/
    private transient Bitmap _bitmapLevel;
    private Numbers _numbers;
    private transient ArrayList<Bitmap> bitsIndex=new ArrayList<Bitmap>();

    public PanleLevel(Resources resources) {
        super(resources);
        _numbers = new Numbers(_resources);
        _bitmapLevel = BitmapRes.load(resources, R.drawable.level__6_324);
    }

    @Override
    public void calc() {

    }

    @Override
    public void drawFrame(Canvas canvas, Paint paint) {

        // At density 2, the label sits at (12, 648) and the digits start 96 pixels further right,
        // at x = 108.
        final int levelleft =  (int) (6 * LayoutFactory.getScreenDensity());
        final int leveltop =  (int) (324 * LayoutFactory.getScreenDensity());
        final int offset =  (int) (48 * LayoutFactory.getScreenDensity());

        // Transient fields are null after deserialization and are rebuilt here before drawing.
        if (_bitmapLevel == null) {
        	_bitmapLevel = BitmapRes.load(_resources, R.drawable.level__6_324);
		}
        if (bitsIndex == null) {
        	bitsIndex=new ArrayList<Bitmap>();
		}

        canvas.drawBitmap(_bitmapLevel, levelleft, leveltop, paint);

        //画上level数字
        _numbers.getNumberBitmap(Level.level, bitsIndex, Reso.LevelDigitRes, _resources);
        // The 14-unit digit width is not scaled by density, unlike the positions above.
        _numbers.drawNumberBitmap(canvas, bitsIndex, BitWidth, paint, levelleft+offset , leveltop, true);

	}

    @Override
    public void getBitmap() {
    }
}
