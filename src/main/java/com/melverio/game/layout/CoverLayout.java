/*
 * Builds the cover screen whose button ids MainActivity listens to. The stored resume flag decides
 * the column of buttons below start: without a saved game, score sits at 236 and more games at
 * 301; with one, resume takes 236 and pushes score and more games down to 301 and 370.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melverio.game.jewels.R;
import com.melverio.game.util.CCPrefs;

public class CoverLayout extends LayoutFactory {
	public CoverLayout(Activity activity){
		super(activity);
	}
	
	@Override
	public void fillup(RelativeLayout rootLayout) {
		rootLayout.setBackgroundResource(R.drawable.backgroundmain);
		// Starts with the disabled music icon; MainActivity then sets the one that matches the
		// music preference.
		ImageView musicView = addImageView(R.drawable.music_disabled, rootLayout, HEAD, 0);
		musicView.setId(R.id.music_switcher);
		addImageView(R.drawable.share, rootLayout, TAIL, 0).setId(R.id.share_in_cover);
		addImageView(R.drawable.cover_title, rootLayout, CENTER, 24);
		addClickableImageView(R.drawable.start_1__54_168, R.drawable.start_2__54_168, rootLayout, CENTER, 168).setId(R.id.game_quick_start);
		if(!CCPrefs.getBoolean(_activity, CCPrefs.getHasResumeKey(_activity))){
			addClickableImageView(R.drawable.score_btn_1, R.drawable.score_btn_2, rootLayout, CENTER, 236).setId(R.id.score_in_cover);
			addClickableImageView(R.drawable.more_1_54_301, R.drawable.more_2__54_301, rootLayout, CENTER, 301).setId(R.id.more_games);
		} else {
			addClickableImageView(R.drawable.resume_activity_1, R.drawable.resume_activity_2, rootLayout, CENTER, 236).setId(R.id.resume_activity);
			addClickableImageView(R.drawable.score_btn_1, R.drawable.score_btn_2, rootLayout, CENTER, 301).setId(R.id.score_in_cover);
			addClickableImageView(R.drawable.more_1_54_301, R.drawable.more_2__54_301, rootLayout, CENTER, 370).setId(R.id.more_games);

		}
		
		addAdView(rootLayout, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}
}
