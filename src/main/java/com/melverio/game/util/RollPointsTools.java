/*
 * Turns an integer score into a list of digit bitmaps and draws them on a Canvas. getNumberBitmap
 * must run first: it fills any empty digit slots, then rebuilds the shared list, least significant
 * digit first, whenever the score changes. drawNumberBitmap then reads that list and places the
 * digits one width apart.
 */
package com.melverio.game.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;

public class RollPointsTools implements Serializable {
    private static final long serialVersionUID = -5074293101762477197L;

    /**
     * This holds the last score turned into bitmaps. If the same score comes in again, the list is
     * left unchanged.
     */
    private transient long _lastPoint = Constants.DEFAULT;
    private transient boolean _alreadyGetBitmap;

    public RollPointsTools(Resources res) {
    }

    /**
     * Entries in numbers must follow the numberRes order, indexed by digit value, because digits
     * are later picked as numbers[digit].
     */
    public void getNumberBitmap(int point, ArrayList<Bitmap> bitmaps, Bitmap[] numbers, int[] numberRes, Resources res) {
        if (!_alreadyGetBitmap) {
            for (int i = 0; i < numbers.length; i++) {
                if (numbers[i] == null) {
                    numbers[i] = BitmapRes.getBitmap(res, numbers, numberRes, i, true);
                }
            }
            // The flag is set back to false, so the null check over numbers runs again on every
            // call.
            _alreadyGetBitmap = false;
        }
        if (_lastPoint != point) {
            _lastPoint = point;
            bitmaps.clear();
            int temppoint = point;
            int idx = 0;
            // digits are collected from the least significant one upwards
            while (true) {
                final int digit = temppoint % 10;
                // The idx check makes sure the loop adds at least one digit. For example, 305 adds
                // 5, 0, 3 and then stops once only a zero is left, while 0 adds a single 0.
                if (digit == 0 && (temppoint / 10) == 0 && idx != 0) {
                    break;
                }
                bitmaps.add(numbers[digit]);
                temppoint /= 10;
                idx++;
            }
        }
    }

    /**
     * The list holds the least significant digit first. With toLeft, the most significant digit is
     * drawn at x and the rest go to the right. Otherwise the last digit is drawn at x and the rest
     * go to the left. For 305 with toLeft, 3 is at x, 0 at x+width and 5 at x+2*width. Without it,
     * 5 is at x, 0 at x-width and 3 at x-2*width.
     */
    public void drawNumberBitmap(Canvas canvas, ArrayList<Bitmap> bitmaps, int width, Paint paint, float x, final float y, boolean toLeft) {
        if (toLeft) {
            for (int idx = bitmaps.size() - 1; idx >= 0; idx--) {
                final int i = bitmaps.size() - 1 - idx;
                canvas.drawBitmap(bitmaps.get(idx), x + i * width, y, paint);
            }
        } else {
            for (int idx = 0; idx < bitmaps.size(); idx++) {
                canvas.drawBitmap(bitmaps.get(idx), x - idx * width, y, paint);
            }
        }

    }
}
