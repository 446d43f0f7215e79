/*
 * The tests run the game-over screen, the name dialog and HighScoresActivity under Robolectric and
 * check the results through the manager's local lists, the rows the board shows and the intents
 * each screen started. gameOver builds a game-over screen for a score and mode, local renders one
 * mode's local list, and rows renders a board through its adapter. Action is mode 0 and Classic is
 * mode 1, as the local lists and the "mode" extra checked below show.
 */
package com.melverio.api.scoreclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.melverio.api.scoreclient.server.ScoreServer;
import com.melverio.api.scoreclient.ui.HighScoresActivity;
import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.api.scoreclient.ui.ScoreItem;
import com.melverio.api.scoreclient.widget.InputNameDialog;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.Level;
import com.melverio.game.jewels.GameModelActivity;
import com.melverio.game.jewels.GameOverActivityJewels;
import com.melverio.game.jewels.MainActivity;
import com.melverio.game.util.BitmapRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Game over, submitting a score and the high scores, then the local list and the
 * server boards they rest on. The score server stand-in keeps its entries for the whole run: only
 * the submit test writes to it, in Action (mode 0).
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreClientTest {

	/**
	 * The colour the mode buttons are expected to show.
	 */
	private static final int TITLE_COLOR = Color.rgb(91, 192, 251);

	@Test
	public void gameOverShowsScoreNameHintSavesScoreSharesAndRetries() {
		ActivityController<GameOverActivityJewels> controller = gameOver(1200, Level.GameMode.Classic);
		UsernameEdit name = (UsernameEdit) controller.get().findViewById(R.id.nameedit);

		// With no name chosen yet the field stays empty and shows the hint.
		assertEquals("", name.getText().toString());
		assertEquals("Tap to input", name.getHint().toString());
		// The Classic score (mode 1) is saved under the default name, and Action (mode 0) stays
		// empty.
		assertEquals("Player 1200;", local(1));
		assertEquals("", local(0));

		// The final score in the digit images, highest digit first.
		final List<Bitmap> digits = new ArrayList<Bitmap>();
		// The canvas records each bitmap it is asked to draw instead of painting it, which
		// captures the digit order.
		controller.get().findViewById(R.id.scorenumber).draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				digits.add(bitmap);
			}
		});
		Resources res = controller.get().getResources();
		// BitmapRes hands out one Bitmap per id, so equal lists mean the same digit images in the
		// same order.
		assertEquals(Arrays.asList(BitmapRes.load(res, R.drawable.score_1), BitmapRes.load(res, R.drawable.score_2),
				BitmapRes.load(res, R.drawable.score_0), BitmapRes.load(res, R.drawable.score_0)), digits);

		// Share sends the score and the mode; Retry opens the mode chooser and closes this screen.
		controller.get().findViewById(R.id.share_in_gameover).performClick();
		// Share goes through the chooser; the text is on the send intent inside it.
		Intent send = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I scored 1200 points in Classic Mode of Jewels!", send.getStringExtra(Intent.EXTRA_TEXT));
		controller.get().findViewById(R.id.next_or_again).performClick();
		assertEquals(GameModelActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		// Retry closes the game-over screen after starting the mode chooser.
		assertTrue(controller.get().isFinishing());
		controller.destroy();
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void nameTextFitsItsFieldOnADenseScreen() {
		ActivityController<GameOverActivityJewels> controller = gameOver(1200, Level.GameMode.Classic);
		UsernameEdit name = (UsernameEdit) controller.get().findViewById(R.id.nameedit);
		// On a dense screen the text size in pixels must still stay below the field's height.
		assertTrue(name.getTextSize() < name.getLayoutParams().height);
		controller.destroy();
	}

	@Test
	public void submitWithoutNameAsksItThenOpensTodaysBoard() {
		// Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000.
		long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L;
		// This entry falls outside today's board but belongs on the history board.
		ScoreServer.submit(0, "Old", 9000, twoDaysAgo);
		ActivityController<GameOverActivityJewels> controller = gameOver(1200, Level.GameMode.Action);
		GameOverActivityJewels gameOver = controller.get();

		gameOver.findViewById(R.id.submit).performClick();
		// With no name chosen, submit asks for one first and starts nothing yet.
		assertNull(shadowOf(gameOver).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof InputNameDialog && dialog.isShowing());
		((EditText) dialog.findViewById(R.id.username_edit)).setText("Ann");
		dialog.findViewById(R.id.dialog_submit_btn).performClick();

		// Submitting the typed name closes the dialog and copies the name into the game-over
		// field.
		assertFalse(dialog.isShowing());
		assertEquals("Ann", ((EditText) gameOver.findViewById(R.id.nameedit)).getText().toString());
		// The Action entry saved as Player on game over now carries the typed name.
		assertEquals("Ann 1200;", local(0));
		Intent submit = shadowOf(gameOver).getNextStartedActivity();
		assertTrue(submit.getBooleanExtra("submit", false));
		// The score travels as a double, which HighScoresActivity cuts to a long.
		assertEquals(1200, submit.getDoubleExtra("score", 0), 0);

		// The server gets the name and score; today's board leaves out the older day.
		ActivityController<HighScoresActivity> scores = Robolectric.buildActivity(HighScoresActivity.class, submit).setup();
		// A submit opens the daily board rather than the local one.
		assertTrue(scores.get().findViewById(R.id.daily_highscores).isSelected());
		assertEquals("1 Ann 1200;", rows(scores.get()));
		scores.get().findViewById(R.id.history_highscores).performClick();
		// History ranks by score, so the older 9000 comes above today's 1200.
		assertEquals("1 Old 9000;2 Ann 1200;", rows(scores.get()));
		scores.destroy();

		gameOver.findViewById(R.id.submit).performClick();
		Intent view = shadowOf(gameOver).getNextStartedActivity();
		assertEquals(HighScoresActivity.class.getName(), view.getComponent().getClassName());
		// Without the submit extra HighScoresActivity does not send the score again.
		assertFalse(view.hasExtra("submit"));
		controller.destroy();
	}

	@Test
	public void typedNameRenamesOnlyThisGameAndSubmitGoesStraightToHighScores() {
		// A first Classic game of 3000 is saved and its screen closed, so the rename below must
		// leave that entry as Player.
		gameOver(3000, Level.GameMode.Classic).destroy();
		ActivityController<GameOverActivityJewels> controller = gameOver(1200, Level.GameMode.Classic);
		GameOverActivityJewels gameOver = controller.get();
		UsernameEdit name = (UsernameEdit) gameOver.findViewById(R.id.nameedit);
		ScoreClientManager manager = ScoreClientManagerSingleton.get();

		// Leaving the empty field names nobody.
		name.requestFocus();
		// Losing focus tries to store the empty text, which changeUserName refuses.
		name.clearFocus();
		assertTrue(manager.isLocalUserNameDefault());

		name.setText("Bob");
		// Done stores the name and renames only the entry this screen's saveScore kept.
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(manager.isLocalUserNameDefault());
		assertEquals("Player 3000;Bob 1200;", local(1));

		gameOver.findViewById(R.id.submit).performClick();
		// Once a name is chosen, submit skips the name dialog.
		assertNull(ShadowDialog.getLatestDialog());
		Intent submit = shadowOf(gameOver).getNextStartedActivity();
		assertEquals(HighScoresActivity.class.getName(), submit.getComponent().getClassName());
		// Classic is mode 1.
		assertEquals(1, submit.getIntExtra("mode", -1));
		assertTrue(submit.getBooleanExtra("submit", false));
		controller.destroy();
	}

	@Test
	public void coverScoreShowsBoardsPerModeWithTipAndBanner() {
		// The seeded Classic entry is on mode B's local board only.
		ScoreClientManagerSingleton.get().addLocalScore(1, "Ann", 700);
		ActivityController<MainActivity> cover = Robolectric.buildActivity(MainActivity.class).setup();
		cover.get().findViewById(R.id.score_in_cover).performClick();
		ActivityController<HighScoresActivity> controller = Robolectric.buildActivity(HighScoresActivity.class,
				shadowOf(cover.get()).getNextStartedActivity()).setup();
		HighScoresActivity scores = controller.get();
		View tip = scores.findViewById(R.id.no_score_tip);

		assertTrue(((LinearLayout) scores.findViewById(R.id.ad_layout)).getChildAt(0) instanceof AdView);
		TextView modeB = (TextView) scores.findViewById(R.id.mode_B_btn);
		assertEquals("Classic", modeB.getText().toString());
		assertEquals(TITLE_COLOR, modeB.getCurrentTextColor());
		assertTrue(scores.findViewById(R.id.local_highscores).isSelected());
		// The screen opens on the local board of a mode with no entries, so the tip shows.
		assertEquals(View.VISIBLE, tip.getVisibility());

		modeB.performClick();
		assertEquals("1 Ann 700;", rows(scores));
		// The adapter has a row, so the list hides the tip.
		assertEquals(View.GONE, tip.getVisibility());
		scores.findViewById(R.id.daily_highscores).performClick();
		// Only the submit test writes to the server, in Action, so Classic's daily board is empty.
		assertEquals(View.VISIBLE, tip.getVisibility());
		scores.findViewById(R.id.local_highscores).performClick();
		assertEquals("1 Ann 700;", rows(scores));
		controller.destroy();
		cover.destroy();
	}

	@Test
	public void localListKeepsBestScoresHighestFirstUpToItsSize() {
		ScoreClientManager manager = ScoreClientManagerSingleton.get();
		// 100 ... 1600 in mixed order: 16 scores for a list of 15.
		for (int i = 0; i < 16; i++) {
			// 7 and 16 have no common factor, so i * 7 % 16 takes each value 0 to 15 once: i = 1
			// gives 800 and i = 2 gives 1500.
			manager.addLocalScore(0, "P" + i, (i * 7 % 16 + 1) * 100);
		}
		// The list is full with 200 lowest, and an equal score goes below, so the insert index
		// reaches 15 and the score is refused.
		assertEquals(-1, manager.addLocalScore(0, "Low", 200));
		// The tie goes in at index 1, below the earlier 1600, and 200 falls off the end.
		manager.addLocalScore(0, "Tie", 1600);

		List<ScoreItem> list = manager.getLocalScores(0);
		assertEquals(15, list.size());
		assertEquals(1600, list.get(0).getScore());
		assertEquals("Tie", list.get(1).getName());
		for (int i = 1; i < list.size(); i++) {
			// After the tie the scores run 1600, 1600, 1500 and on down to 300.
			assertEquals(1600 - (i - 1) * 100, list.get(i).getScore());
		}
	}

	private static ActivityController<GameOverActivityJewels> gameOver(int score, Level.GameMode mode) {
		Intent intent = new Intent().putExtra(GameOverActivityJewels.Score, score).putExtra("mode", mode);
		ActivityController<GameOverActivityJewels> controller = Robolectric.buildActivity(GameOverActivityJewels.class, intent).setup();
		// The rate prompt may have been started; it is not part of these tests.
		shadowOf(controller.get()).clearNextStartedActivities();
		return controller;
	}

	/** The mode's local list as "name score;" entries. */
	private static String local(int mode) {
		StringBuilder text = new StringBuilder();
		for (ScoreItem item : ScoreClientManagerSingleton.get().getLocalScores(mode)) {
			text.append(item.getName()).append(' ').append(item.getScore()).append(';');
		}
		return text.toString();
	}

	/** The rows the board shows as "rank name score;", each row checked for the theme's text colour. */
	private static String rows(Activity scores) {
		ListView list = (ListView) scores.findViewById(R.id.highscores_list);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row each time.
			View row = list.getAdapter().getView(i, null, list);
			for (int id : new int[] { R.id.score_rank, R.id.player_name, R.id.score_info }) {
				TextView view = (TextView) row.findViewById(id);
				// The theme's text colour here is white.
				assertEquals(Color.WHITE, view.getCurrentTextColor());
				// Cells are joined by a space and each row ends with ";" after its score.
				text.append(view.getText()).append(id == R.id.score_info ? ";" : " ");
			}
		}
		return text.toString();
	}
}
