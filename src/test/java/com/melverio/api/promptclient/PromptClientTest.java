/*
 * The tests drive the real cover, game-over and rate screens under Robolectric and read what each
 * one started from its shadow, so every check is made on an Intent rather than on a screen that
 * opened. promptAfterGameOver is the shared step: it runs a game over and returns what it started,
 * which serves both as the rate prompt's intent and, when null, as proof that the prompt is no
 * longer due. assertChooser unwraps the chooser to the ACTION_SEND inside it and checks its text,
 * type and file scheme.
 */
package com.melverio.api.promptclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.melverio.api.promptclient.prompt.RateActivity;
import com.melverio.game.Level;
import com.melverio.game.jewels.GameOverActivityJewels;
import com.melverio.game.jewels.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Sharing the app, more games and the rate prompt, through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PromptClientTest {

	@Test
	public void coverShareOpensChooserWithShareTextAndImage() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity cover = controller.get();
		// The cover's share button should copy share.jpg out of the assets and attach that copy.
		cover.findViewById(R.id.share_in_cover).performClick();

		Intent send = assertChooser(cover, cover.getString(R.string.share_content));
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(file.canRead());
		// The copy is compared byte for byte with the asset's source, so a truncated copy fails.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/share.jpg")), Files.readAllBytes(file.toPath()));
		controller.destroy();
	}

	@Test
	public void coverMoreOpensDialogWithBannerAndStoreButton() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity cover = controller.get();
		cover.findViewById(R.id.more_games).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(cover.getString(R.string.more_games), shadowOf(dialog).getTitle().toString());
		// The banner must be the first child of the dialog's view.
		assertTrue(((LinearLayout) shadowOf(dialog).getView()).getChildAt(0) instanceof AdView);
		assertEquals(cover.getString(R.string.get_more), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's click is handled through a message on the main looper, so the
		// looper is idled before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(cover).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=pub:melverio", store.getDataString());
		controller.destroy();
	}

	@Test
	public void gameOverPromptsUntilRated() {
		// Each test starts with empty preferences, so with no answer recorded the first game over
		// starts the prompt.
		Intent prompt = promptAfterGameOver();
		assertEquals(RateActivity.class.getName(), prompt.getComponent().getClassName());

		RateActivity rate = Robolectric.buildActivity(RateActivity.class, prompt).setup().get();
		// The rate button opens the game's details page in the store and closes the prompt.
		rate.findViewById(R.id.dialog_rate_btn).performClick();
		Intent store = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.melverio.game.jewels", store.getDataString());
		assertTrue(rate.isFinishing());

		// After the positive answer the same game over starts nothing at all.
		assertNull(promptAfterGameOver());
	}

	@Test
	public void rateWithoutAStoreAppStillRecordsTheAnswer() {
		// checkActivities(true) makes startActivity throw when no activity resolves the intent, as
		// on a device without a store app; the answer must still be recorded and the prompt
		// closed.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		RateActivity rate = Robolectric.buildActivity(RateActivity.class, promptAfterGameOver()).setup().get();
		rate.findViewById(R.id.dialog_rate_btn).performClick();
		assertTrue(rate.isFinishing());
		assertNull(promptAfterGameOver());
	}

	@Test
	public void ratePromptLaterPostponesAndShareSharesTheScore() {
		Intent prompt = promptAfterGameOver();

		RateActivity later = Robolectric.buildActivity(RateActivity.class, prompt).setup().get();
		// The cancel button records a negative answer and starts nothing.
		later.findViewById(R.id.dialog_cancel_btn).performClick();
		assertTrue(later.isFinishing());
		assertNull(shadowOf(later).getNextStartedActivity());
		// The postponement holds right after the answer, so the next game over starts no prompt.
		assertNull(promptAfterGameOver());

		// The first prompt intent is reused to open a second prompt for the share button.
		RateActivity share = Robolectric.buildActivity(RateActivity.class, prompt).setup().get();
		share.findViewById(R.id.dialog_share_btn).performClick();
		// The text is share_content_score_mode filled with the game's score and its mode's name.
		Intent send = assertChooser(share, "I scored 1234 points in Classic Mode of Jewels!");
		// The attached image must be the very file the game-over screen put in SHARE_FILE.
		assertEquals(Uri.fromFile(new File(prompt.getStringExtra(RateActivity.SHARE_FILE))), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(share.isFinishing());
	}

	/**
	 * Ends a Classic game with 1234 points; returns the activity the game-over screen started, or
	 * null.
	 */
	private static Intent promptAfterGameOver() {
		Intent intent = new Intent()
				.putExtra(GameOverActivityJewels.Score, 1234)
				.putExtra("mode", Level.GameMode.Classic);
		ActivityController<GameOverActivityJewels> controller = Robolectric.buildActivity(GameOverActivityJewels.class, intent).setup();
		// Only the next started activity is read; null means the game-over screen started none.
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		// Destroying the screen makes every call a separate game over.
		controller.destroy();
		return started;
	}

	/**
	 * Checks that activity opened the share chooser for text and a file:// image; returns the
	 * ACTION_SEND intent.
	 */
	private static Intent assertChooser(Activity activity, String text) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/jpeg", send.getType());
		// ShareUtil attaches the image with Uri.fromFile, so the scheme is "file".
		assertEquals("file", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
		return send;
	}
}
