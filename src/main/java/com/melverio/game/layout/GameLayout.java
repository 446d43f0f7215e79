/*
 * Builds the play screen: a background image, the GameView kept at the DEFAULT_WIDTH to
 * DEFAULT_HEIGHT aspect ratio, three full-screen message images and an ad at the bottom.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.melverio.game.GameView;
import com.melverio.game.jewels.R;

public class GameLayout extends LayoutFactory {
	public GameLayout(Activity activity){
		super(activity);
	}
	
	@Override
	public void fillup(RelativeLayout rootLayout) {
		
		addImageView(R.drawable.bgbg, rootLayout, CENTER, TAIL);
		
		View game = addRatioFixedViewMax(rootLayout, new GameView(_activity), DEFAULT_WIDTH, DEFAULT_HEIGHT);
		game.setId(R.id.game_view);
		
		
		// Added after the game view, so RelativeLayout draws them on top; they start invisible and
		// are found by id to show level complete, time up or no moves.
		addCenterImage(rootLayout, R.drawable.levelcomplete, R.id.level_complete);
		addCenterImage(rootLayout, R.drawable.timeup, R.id.time_up);
		addCenterImage(rootLayout, R.drawable.nomove, R.id.nomove);
		
		addAdView(rootLayout, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
	}
	
    private void addCenterImage(RelativeLayout parentView, int imageId,int id){
    	ImageView imageView = new ImageView(_activity);
	    // FILL_PARENT makes each message image cover the whole root layout.
	    LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    parentView.addView(imageView,lp);
	    imageView.setId(id);
	    imageView.setImageResource(imageId);
	    imageView.setVisibility(View.INVISIBLE);
	}
}
