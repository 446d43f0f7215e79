/*
 * Builds the mode-selection screen: a background, a centered title, three clickable mode buttons
 * for action, classic and endless, a diamond image and an ad at the bottom center. Each button is
 * a RelativeLayout with its own id, holding an inner image with a matching _turn id that starts
 * with no drawable, so the screen's activity can find both by id.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.melverio.game.jewels.R;

public class ChooseModeLayout extends LayoutFactory{
	public ChooseModeLayout(Activity activity){
		super(activity);
	}
	
	@Override
	public void fillup(RelativeLayout rootLayout) {
		rootLayout.setBackgroundResource(R.drawable.choose_bg);
		
		
		addImageView(R.drawable.choose_title, rootLayout, CENTER, 20);
		
		// Buttons sit at offsets 120, 175 and 230, each 55 below the last.
		RelativeLayout actionBtn = addClickableRelativeLayout(R.drawable.action_1__52_176, R.drawable.action_2__52_176, rootLayout, CENTER, 120);
		actionBtn.setId(R.id.action);
		addTurnImage(actionBtn).setId(R.id.action_turn);
		
		RelativeLayout classicBtn = addClickableRelativeLayout(R.drawable.claeeic_1__52_114, R.drawable.claeeic_2__52_114, rootLayout, CENTER, 175);
		classicBtn.setId(R.id.classic);
		addTurnImage(classicBtn).setId(R.id.classic_turn);
		
		RelativeLayout endlessBtn = addClickableRelativeLayout(R.drawable.endless_1, R.drawable.endless_2, rootLayout, CENTER, 230);
		endlessBtn.setId(R.id.endless);
		addTurnImage(endlessBtn).setId(R.id.endless_turn);
		
		
		addImageView(R.drawable.choose_diamond, rootLayout, CENTER, 295);
		

		addAdView(rootLayout, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}
	
	/**
	 * Creates the image with no drawable, gives it a left margin of 15 units scaled by _scale and
	 * centers it vertically inside the button; it is returned so the caller can give it an id.
	 */
	private View addTurnImage(RelativeLayout parent){
		ImageView turn = new ImageView(_activity);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins((int)(15*_scale), 0, 0, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		turn.setLayoutParams(params);
		parent.addView(turn);
		return turn;
	}
}
