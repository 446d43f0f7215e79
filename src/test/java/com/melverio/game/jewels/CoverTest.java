/*
 * Checks that the launcher intent opens MainActivity under GameApplication. It then checks that
 * the cover shows its buttons and the ad banner. The Resume button appears only when the
 * has-resume preference is true. Each cover is built fresh after the preference is set, because
 * the layout is chosen when the activity is set up.
 */
package com.melverio.game.jewels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.google.ads.AdView;
import com.melverio.game.util.CCPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher opens the cover with its buttons, and Resume too once a game was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverTest {

	@Test
	public void launcherOpensCoverWithItsButtons() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.melverio.game.jewels");
		// The activity is resolved from the app's manifest, the way a launcher finds it.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		assertEquals(MainActivity.class.getName(), info.activityInfo.name);

		// CCPrefs keeps its preferences in a static field, which outlives a test.
		CCPrefs.setBooleanPreferences(RuntimeEnvironment.getApplication(), false,
				CCPrefs.getHasResumeKey(RuntimeEnvironment.getApplication()));
		// The cover is built after the flag is cleared, so it starts without a saved game.
		Activity cover = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int id : new int[] { R.id.game_quick_start, R.id.score_in_cover, R.id.more_games,
				R.id.share_in_cover, R.id.music_switcher }) {
			assertEquals(View.VISIBLE, cover.findViewById(id).getVisibility());
		}
		assertTrue(cover.findViewById(R.id.ad_area) instanceof AdView);
		// Without a saved game the Resume view is missing from the layout altogether, not just
		// hidden.
		assertNull(cover.findViewById(R.id.resume_activity));

		CCPrefs.setBooleanPreferences(cover, true, CCPrefs.getHasResumeKey(cover));
		// The first cover doesn't change once it is set up, so a second one is built to see the
		// flag set to true.
		Activity withSavedGame = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(withSavedGame.findViewById(R.id.resume_activity));
	}
}
