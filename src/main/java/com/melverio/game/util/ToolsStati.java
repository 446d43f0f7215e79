/*
 * Static helpers for the game screen: drawing a button in its pressed or default state, inclusive
 * range checks, bucketing a score increase into fixed steps, resetting saved progress for a new
 * game, testing jewel adjacency on the grid, and loops that call getBitmap, calc or drawFrame on
 * each sprite of a list in list order. RandomUtil is one shared Random for callers.
 */
package com.melverio.game.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.Level;
import com.melverio.game.MatchJudgeSet;
import com.melverio.game.PointsCalcStati;
import com.melverio.game.sprite.SpriteAbstract;
import com.melverio.game.sprite.jewel.Jewel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class ToolsStati implements Serializable {

	private static final long serialVersionUID = 6221086772731422546L;

	public static enum Direc {
		left, right, up, down
	}

	// before call this method to check if the x and y is in the rectangle
	public static void OnpressDraw(Canvas canvas, boolean ispressed,
			Bitmap bitmapDefault, Bitmap bitmapPressed, Paint paint, int x, int y) {
		if (ispressed) {
			canvas.drawBitmap(bitmapPressed, x, y, paint);
			return;
		}
		canvas.drawBitmap(bitmapDefault, x, y, paint);
		return;
	}

	public static void OnpressGameIml() {
	}

	/**
	 * Both bounds are inclusive; if b is greater than c the result is always false.
	 */
	public static boolean isBetweenDouble(double a, double b, double c) {
		return (a >= b && a <= c);

	}

	public static boolean isBetweenLong(long a, long b, long c) {
		return (a >= b && a <= c);

	}

	// values below -8 are returned unchanged
	public static float getRealIncrease(float increase) {

		// Examples: 5 gives 4, 0.5 gives 1, -3 gives -2, -7 gives -6 and -9 stays -9.
		if (increase >= 6) {
			return 6;
		} else {
			if (increase >= 4) {
				return 4;
			} else {
				if (increase >= 2) {
					return 2;
				} else {
					if (increase > 0) {
						return 1;
					} else {
						if (increase == 0) {
							return 0;
						} else {
							if (increase >= -2) {
								return -1;
							} else {
								if (increase >= -4) {
									return -2;
								} else {
									if (increase >= -6) {
										return -4;
									} else {
										if (increase >= -8) {
											return -6;
										} else {
									return increase;
										}
									}

								}

							}

						}

					}

				}

			}
		}
	}

	public final static Random RandomUtil = new Random();

	public static void resetData(Context context) {

		// Clears this round's points, sets the level to 1 and saves it to preferences, and clears
		// the hit flag.
		CCPrefs.setPointThisTime(context, 0L);

		PointsCalcStati.resetStartGame();

		Level.level = 1;
		// set level now 
		CCPrefs.setLevel(context, Level.level);

		MatchJudgeSet.IsHit = false;
	}

	public static boolean isNear(Jewel jewel_source, Jewel jewel_judge) {
		int row_jewel_source = jewel_source.get_row();
		int column_jewel_source = jewel_source.get_column();
		int row_jewel_judge = jewel_judge.get_row();
		int column_jewel_judge = jewel_judge.get_column();

		// Only orthogonal neighbours count. Example: (2,3) and (2,4) give true, while (2,3) and
		// (3,4), or the same cell, give false.
		if (row_jewel_judge == row_jewel_source) {
			if (column_jewel_source == column_jewel_judge - 1) {
				return true;
			} else {
				if (column_jewel_source == column_jewel_judge + 1)
					return true;
				else
					return false;
			}
		} else {
			if (column_jewel_source == column_jewel_judge) {
				if (row_jewel_source == row_jewel_judge - 1) {
					return true;
				} else {
					if (row_jewel_source == row_jewel_judge + 1)
						return true;
					else
						return false;
				}
			} else {
				return false;
			}
		}
	}

	public static void getBimmap(ArrayList<SpriteAbstract> _list) {

		for (int i = 0; i < _list.size(); i++) {
			_list.get(i).getBitmap();
		}

	}

	public static void calc(ArrayList<SpriteAbstract> _list) {

		for (int i = 0; i < _list.size(); i++) {
			_list.get(i).calc();
		}

	}

	public static void draw(ArrayList<SpriteAbstract> _list, Canvas canvas,
			Paint paint) {

		for (int i = 0; i < _list.size(); i++) {
			_list.get(i).drawFrame(canvas, paint);
		}

	}
}
