/*
 * One test taps the Pause button, taps it again to resume, and presses Back. After each step it
 * checks the pause flag, what a drawn frame shows and how the game clock moved. frame() records
 * the bitmaps that one drawFrame call passes to the three drawBitmap overloads. assertScreen
 * compares that list with the bitmaps BitmapRes.load gives for the paused image and the two button
 * images.
 */
package com.melverio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melverio.game.jewels.R;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.Reso;
import com.melverio.game.util.TimeSnippets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Pause button, Resume, and the Back key. */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {

	/** Draws one game frame and returns the bitmaps it drew. */
	private static List<Bitmap> frame(GameImplJewel game) {
		List<Bitmap> drawn = new ArrayList<Bitmap>();
		// A canvas with no backing bitmap: only the three drawBitmap overloads are overridden, and
		// they only record the bitmap.
		Canvas canvas = new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add(bitmap);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
				drawn.add(bitmap);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
				drawn.add(bitmap);
			}
		};
		// Held like GameScreen.draw so the draw thread cannot change the board mid-frame.
		synchronized (game) {
			game.drawFrame(canvas);
		}
		return drawn;
	}

	/** Checks a frame: board drawn or hidden behind the paused image, and the two buttons' images. */
	private static void assertScreen(GameScreen s, boolean paused, int[] left, int[] right) {
		Resources res = s.activity.getResources();
		List<Bitmap> drawn = frame(s.game);
		assertEquals(paused, s.game.is_ispause());
		assertEquals(paused, drawn.contains(BitmapRes.load(res, R.drawable.gamepaused)));
		// The board has 8 × 8 = 64 jewels. An unpaused frame draws at least 64 bitmaps, while a
		// paused one hides the board and draws fewer.
		assertEquals(paused, drawn.size() < 64);
		// Only the first resource of each button array is checked.
		assertTrue(drawn.contains(BitmapRes.load(res, left[0])));
		assertTrue(drawn.contains(BitmapRes.load(res, right[0])));
	}

	private static void tapPause(GameScreen s) {
		s.touch(MotionEvent.ACTION_DOWN, 174, 374);
		s.touch(MotionEvent.ACTION_UP, 174, 374);
	}

	@Test
	public void pauseHidesTheBoardResumeKeepsTheClockBackPauses() throws Exception {
		GameScreen s = new GameScreen(Level.GameMode.Classic);
		try {
			assertScreen(s, false, Reso.pauseRess, Reso.hitBitmapRess);
			tapPause(s);
			assertScreen(s, true, Reso.resume, Reso.exit);
			long clock = TimeSnippets.get_gameTime();
			// frames go on while paused, but the game clock stands still
			assertFalse(s.waitFor(() -> TimeSnippets.get_gameTime() != clock, 400));

			long resumed = System.currentTimeMillis();
			tapPause(s);
			assertScreen(s, false, Reso.pauseRess, Reso.hitBitmapRess);
			// and goes on from where it stood, not counting the pause
			assertTrue(s.waitFor(() -> TimeSnippets.get_gameTime() > clock, 1000));
			// For example, if 300 ms of wall time pass after the resume tap, the game clock may
			// advance at most 320 ms. Counting the paused 400 ms or more would exceed that.
			assertTrue(TimeSnippets.get_gameTime() - clock <= System.currentTimeMillis() - resumed + 20);
			long inStatus = s.game.getTimeInThisStatus();
			assertTrue(String.valueOf(inStatus), inStatus >= 0 && inStatus <= TimeSnippets.get_gameTime());

			KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			s.activity.dispatchKeyEvent(back);
			// Back is sent as a full press, down then up.
			s.activity.dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
			assertScreen(s, true, Reso.resume, Reso.exit);
			// Back pauses the game instead of finishing the activity.
			assertFalse(s.activity.isFinishing());
		} finally {
			s.stop();
		}
	}
}
