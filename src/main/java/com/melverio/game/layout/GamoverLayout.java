/*
 * Builds the game-over screen that GameOverActivityJewels uses. It holds a share icon, a title, a
 * name row with an editable user name, a score row with a digit view, and retry, more-games and
 * submit buttons whose ids the activity looks up. Both rows are horizontal LinearLayouts that put
 * placeholders on each side of a label image and its field.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.jewels.R;
import com.melverio.game.sprite.ScoreNumberView;

public class GamoverLayout extends LayoutFactory {

	public GamoverLayout(Activity activity) {
		super(activity);
	}
	
	private ScoreNumberView addScoreView(LinearLayout parent){
		// The score view gets the layout scale, so its digits are sized with the rest of the
		// screen.
		ScoreNumberView scoreView = new ScoreNumberView(_activity, _scale);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scoreView.setLayoutParams(params);
		
		parent.addView(scoreView);
		return scoreView;
	}
	
	private UsernameEdit addNameView(LinearLayout parent, int height){
		UsernameEdit nameView = new UsernameEdit(_activity);
		// Width and height use the layout scale times the screen density, so they are pixel sizes;
		// a 30 unit row at a factor of 2 gives a field 60 px high and 300 px wide.
		float actual_scale = _scale * _density;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(150*actual_scale), (int)(height * actual_scale));
		params.setMargins(0,0,0,0);
		nameView.setLayoutParams(params);
		nameView.setPadding(0, 0, 0, 0);
		// Clearing the background removes the edit field's default frame, so the text sits
		// directly on the screen image.
		nameView.setBackgroundDrawable(null);
		nameView.setTextColor(Color.rgb(244, 237, 131));
		nameView.setTypeface(Typeface.DEFAULT_BOLD);
		// The text size is half the row height times the scale factor, in pixels like the field;
		// a 30 unit row at a factor of 3 gives 45 px.
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, actual_scale * height / 2);
	    // One line with horizontal scrolling keeps a long name from wrapping inside the
	    // fixed-height row.
	    nameView.setSingleLine();
	    nameView.setHorizontallyScrolling(true);

		parent.addView(nameView);
		return nameView;
	}

	@Override
	public void fillup(RelativeLayout rootLayout) {
		rootLayout.setBackgroundResource(R.drawable.gameover_bg);
		addImageView(R.drawable.share, rootLayout, TAIL, 0).setId(R.id.share_in_gameover);
		addImageView(R.drawable.gameover_title, rootLayout, CENTER, 20);
		
		// The row and the name field share this height, so the text size follows the row height.
		int nameRowHeight = 30;
		
		LinearLayout userNameLayout = addHonLinearLayout(rootLayout, 123, nameRowHeight);
		userNameLayout.setGravity(Gravity.CENTER_VERTICAL);
		addPlaceholder(userNameLayout, 1);
		addImageView(R.drawable.name, userNameLayout, 0);
		addNameView(userNameLayout, nameRowHeight).setId(R.id.nameedit);
		addPlaceholder(userNameLayout, 1);
		
		
		// The score row is 24 high and sits at 155, which is 32 below the name row.
		LinearLayout scoreLayout = addHonLinearLayout(rootLayout, 155, 24);
		
		addPlaceholder(scoreLayout, 1);
		addImageView(R.drawable.score__60_145, scoreLayout, 0);
		addScoreView(scoreLayout).setId(R.id.scorenumber);
		addPlaceholder(scoreLayout, 2);

		addClickableImageView(R.drawable.retry_1__46_176, R.drawable.retry_2__46_176, rootLayout, CENTER, 192).setId(R.id.next_or_again);
		addClickableImageView(R.drawable.moregameover_1__46_295, R.drawable.moregameover_2__46_295, rootLayout, CENTER, 255).setId(R.id.music_or_more);
		addClickableImageView(R.drawable.submit_1__46_236, R.drawable.submit_2__46_236, rootLayout, CENTER, 315).setId(R.id.submit);

		addAdView(rootLayout, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}
}
