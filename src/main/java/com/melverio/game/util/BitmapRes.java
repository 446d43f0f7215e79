package com.melverio.game.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Bitmap cache by drawable id: each resource is decoded once and the same Bitmap is handed to every
 * caller.
 */
public class BitmapRes {

	/**
	 * Entries are never removed, so each bitmap stays for the life of the process.
	 */
	private static HashMap<Integer, Bitmap> _bitmaps = new HashMap<Integer, Bitmap>();

	/**
	 * synchronized, so two threads cannot decode the same id twice.
	 */
	public static synchronized Bitmap load(Resources res, int resId) {
		Bitmap bitmap = _bitmaps.get(resId);
		// A failed decode stores null and is tried again on the next call.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(res, resId);
			_bitmaps.put(resId, bitmap);
		}
		return bitmap;
	}

	/**
	 * Fills the empty slot index of bitmaps in place from resIds[index]; isloop does not change
	 * which image is loaded.
	 */
	public static Bitmap getBitmap(Resources res, Bitmap[] bitmaps, int[] resIds, int index, boolean isloop) {
		// Only an empty slot is loaded, so an image already there stays.
		if (bitmaps[index] == null) {
			bitmaps[index] = load(res, resIds[index]);
		}
		return bitmaps[index];
	}

	/**
	 * Sets every slot anew, so calling it with other ids switches the images.
	 */
	public static Bitmap[] getBitmapAll(Resources res, Bitmap[] bitmaps, int[] resIds) {
		for (int i = 0; i < resIds.length; i++) {
			bitmaps[i] = load(res, resIds[i]);
		}
		return bitmaps;
	}
}
