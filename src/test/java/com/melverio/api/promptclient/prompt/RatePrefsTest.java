/*
 * The tests call RatePrefs directly on the Robolectric application, whose preferences start empty
 * in each test, and stand in for app launches by calling onLaunch in a loop.
 */
package com.melverio.api.promptclient.prompt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rate prompt's rules: due while unanswered, never again after a positive answer, back after
 * three launches after a negative one.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePrefsTest {

	private final Context _context = RuntimeEnvironment.getApplication();

	@Test
	public void dueUntilPositiveAnswerThenNever() {
		// Launches with no answer leave the counter at 0, so the prompt stays due.
		launches(2);
		assertTrue(RatePrefs.isDue(_context));

		RatePrefs.onRateDialogBtnClicked(_context, true);
		// Launches cannot undo a positive answer, since RATED is never cleared.
		launches(10);
		assertFalse(RatePrefs.isDue(_context));
	}

	@Test
	public void negativeAnswerWaitsThreeLaunches() {
		RatePrefs.onRateDialogBtnClicked(_context, false);
		launches(2);
		// The negative answer sets the counter to 3, and two launches bring it down to only 1.
		assertFalse(RatePrefs.isDue(_context));
		launches(1);
		// The third launch brings the counter to 0, which makes the prompt due again.
		assertTrue(RatePrefs.isDue(_context));
	}

	private void launches(int count) {
		for (int i = 0; i < count; i++) {
			RatePrefs.onLaunch(_context);
		}
	}
}
