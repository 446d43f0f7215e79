/*
 * Three Robolectric tests drive the menu screens by clicking their views and then check
 * preferences, drawables, started intents and sound playbacks through Robolectric shadows. The
 * music test toggles the cover's switcher three times, and the chooser test opens
 * GameModelActivity once per mode. The banner test builds the cover, the chooser, the game and the
 * game-over screen in turn and checks each one's ad_area. Tests share state only through the
 * static preference cache, which the @Before method clears.
 */
package com.melverio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.ads.AdView;
import com.melverio.game.jewels.GameModelActivity;
import com.melverio.game.jewels.GameOverActivityJewels;
import com.melverio.game.jewels.MainActivity;
import com.melverio.game.jewels.R;
import com.melverio.game.util.CCPrefs;
import com.melverio.game.util.MockSoundManager;
import com.melverio.game.util.SoundManagerFactory;
import com.melverio.game.util.SoundManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

/**
 * Music on/off, choosing a mode and the ads on the menu screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	/**
	 * Runs before each test, so every test starts with music enabled and no resume flag left over
	 * from an earlier test.
	 */
	@Before
	public void freshPreferences() throws Exception { // CCPrefs caches an earlier test's preferences
		Field prefs = CCPrefs.class.getDeclaredField("_preferences");
		prefs.setAccessible(true);
		prefs.set(null, null);
	}

	@Test
	public void musicButtonSwitchesPreferenceIconAndSound() throws Exception {
		MainActivity cover = buildActivity(MainActivity.class).setup().get();
		ImageView music = (ImageView) cover.findViewById(R.id.music_switcher);
		ShadowSoundPool sounds = PlayTest.sounds();
		// Drops the playbacks that setup may have made, so the counts below cover only these
		// clicks.
		sounds.clearPlayed();
		assertEquals(R.drawable.music_enabled, shadowOf(music.getDrawable()).getCreatedFromResId());

		music.performClick(); // clicks sound while music is on
		assertFalse(CCPrefs.isMusicEable(cover));
		assertEquals(R.drawable.music_disabled, shadowOf(music.getDrawable()).getCreatedFromResId());
		assertTrue(SoundManagerFactory.getInstance(cover) instanceof MockSoundManager);
		// The click that turns music off still sounds, so one playback is expected.
		assertTrue(waitForClickSounds(sounds, 1, 3000));

		music.performClick(); // silent
		assertTrue(CCPrefs.isMusicEable(cover));
		assertEquals(R.drawable.music_enabled, shadowOf(music.getDrawable()).getCreatedFromResId());
		assertTrue(SoundManagerFactory.getInstance(cover) instanceof SoundManagerImpl);
		// A false result only shows that no second playback came within 300 ms, which is what the
		// silent click should give.
		assertFalse(waitForClickSounds(sounds, 2, 300));

		music.performClick();
		// The third click turns music off again and sounds, which brings the count to 2.
		assertTrue(waitForClickSounds(sounds, 2, 3000));
	}

	@Test
	public void startOpensModeChooserWhoseButtonsStartTheirMode() {
		MainActivity cover = buildActivity(MainActivity.class).setup().get();
		cover.findViewById(R.id.game_quick_start).performClick();
		Intent toChooser = shadowOf(cover).getNextStartedActivity();
		assertEquals(GameModelActivity.class.getName(), toChooser.getComponent().getClassName());

		Level.GameMode[] modes = { Level.GameMode.Action, Level.GameMode.Classic, Level.GameMode.Endless };
		int[] buttons = { R.id.action, R.id.classic, R.id.endless };
		int[] turns = { R.id.action_turn, R.id.classic_turn, R.id.endless_turn };
		int[] animations = { R.drawable.action_turn, R.drawable.classic_turn, R.drawable.endless_turn };
		for (int i = 0; i < modes.length; i++) {
			// Sets the resume flag before each chooser, so the check after the click proves that
			// the mode button clears it.
			CCPrefs.setBooleanPreferences(cover, true, CCPrefs.getHasResumeKey(cover));
			// Reuses the intent the cover sent, so the chooser starts as it would after Start.
			ActivityController<GameModelActivity> controller = buildActivity(GameModelActivity.class, toChooser).setup();
			GameModelActivity chooser = controller.get();
			shadowOf(Looper.getMainLooper()).idle(); // runs the posted animation starts
			// Checks all three buttons and their turn animations on each pass, not only the one
			// about to be clicked.
			for (int j = 0; j < modes.length; j++) {
				assertEquals(View.VISIBLE, chooser.findViewById(buttons[j]).getVisibility());
				AnimationDrawable turn = (AnimationDrawable) chooser.findViewById(turns[j]).getBackground();
				assertEquals(animations[j], shadowOf(turn).getCreatedFromResId());
				assertTrue(turn.isRunning());
			}

			chooser.findViewById(buttons[i]).performClick();
			assertFalse(CCPrefs.getBoolean(chooser, CCPrefs.getHasResumeKey(chooser)));
			Intent toGame = shadowOf(chooser).getNextStartedActivity();
			assertEquals(GameActivityJewels.class.getName(), toGame.getComponent().getClassName());
			assertEquals(modes[i], toGame.getSerializableExtra(GameActivityJewels.MODE));
			assertTrue(chooser.isFinishing());
			// Destroys the chooser before the next pass builds a fresh one.
			controller.close();
		}
	}

	@Test
	public void bannerOnCoverChooserGameAndGameOverLoadsWithoutNetwork() {
		Intent game = new Intent(RuntimeEnvironment.getApplication(), GameActivityJewels.class)
				.putExtra(GameActivityJewels.MODE, Level.GameMode.Classic);
		Intent gameOver = new Intent(RuntimeEnvironment.getApplication(), GameOverActivityJewels.class)
				.putExtra(GameActivityJewels.MODE, Level.GameMode.Classic).putExtra(GameOverActivityJewels.Score, 120);
		// Each onCreate runs AdController.loadAd on its ad_area, which fails without an AdView there.
		for (ActivityController<?> screen : new ActivityController<?>[] { buildActivity(MainActivity.class).setup(),
				buildActivity(GameModelActivity.class).setup(), buildActivity(GameActivityJewels.class, game).setup(),
				buildActivity(GameOverActivityJewels.class, gameOver).setup() }) {
			// The cast is needed because the controllers are typed with a wildcard.
			View banner = ((Activity) screen.get()).findViewById(R.id.ad_area);
			assertTrue(banner instanceof AdView);
			assertEquals(View.VISIBLE, banner.getVisibility());
			screen.close(); // the game screen stops its loader thread here
		}
	}

	/** Waits up to ms until the cover's click sound has played count times (it plays on the sound thread). */
	private static boolean waitForClickSounds(ShadowSoundPool sounds, int count, long ms) throws InterruptedException {
		// Polls every 20 ms. R.raw.bottom is the resource counted as the click sound.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end
				&& sounds.getResourcePlaybacks(R.raw.bottom).size() < count;) {
			Thread.sleep(20);
		}
		// Checks once more after the loop, so a playback that arrives exactly at the deadline
		// still counts.
		return sounds.getResourcePlaybacks(R.raw.bottom).size() >= count;
	}
}
