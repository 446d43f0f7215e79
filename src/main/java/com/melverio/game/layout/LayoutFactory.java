/*
 * Builds the game's screens in code by scaling a 320x480 design to the real display. The first
 * constructor call on any subclass measures the display once and stores density, scale and the HD
 * flag in static fields. It also pushes density-scaled sizes into Constants, Jewel, PointDispay
 * and ProgressBarCus, and later instances reuse all of these values. gen creates a full-screen
 * RelativeLayout and hands it to the subclass's fillup, which places children through the add
 * helpers. Those helpers size each child from a bitmap scaled by the shared scale and place it by
 * margins from computeMarginLeft and computeMarginTop.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.game.jewels.AdController;
import com.melverio.game.jewels.R;
import com.melverio.game.sprite.jewel.Jewel;
import com.melverio.game.sprite.panel.PointDispay;
import com.melverio.game.sprite.panel.ProgressBarCus;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.Constants;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LayoutFactory {


	public final static boolean LANDSCAPE = false;

	/**
	 * Design resolution in density-independent units; every positional rule passed to the helpers
	 * is measured against this 320 by 480 grid.
	 */
	public final static int DEFAULT_WIDTH = 320;
	public final static int DEFAULT_HEIGHT = 480;

	protected static float _density;

	/**
	 * Negative rule values that pick a fixed position instead of a design coordinate: HEAD for the
	 * start, TAIL for the end and CENTER for halfway; see getSpecialRatio.
	 */
	public final static int CENTER = -1;
	public final static int HEAD = -3;
	public final static int TAIL = -2;


	/**
	 * Design size multiplied by density, so in physical pixels before scaling.
	 */
	protected static float _logicWidth;
	protected static float _logicHeight;
	/**
	 * Smaller of the width and height ratios between the display and the logical size, so scaled
	 * content fits in both directions.
	 */
	protected static float _scale;

	protected static float _actualWidth;
	protected static float _actualHeight;

	private static boolean _hdFlag;

	public static final boolean ENABLE_QUESTION = false;

	/**
	 * Guards the one-time static setup so only the first construction measures the display.
	 */
	private static AtomicBoolean _initedFlag = new AtomicBoolean(false);

	public static boolean needHD(){
		return _hdFlag;
	}

	public static float getScreenDensity() {
		return _density;

	}

	protected Resources _res;
	protected Activity _activity;

	public LayoutFactory(Activity activity) {

		_activity = activity;
		_res = activity.getResources();

		// getAndSet checks and marks in one atomic step, so the setup runs once even under
		// concurrent first constructions; later instances keep the stored metrics even for a
		// different activity.
		if (!_initedFlag.getAndSet(true)) {

			Display display = activity.getWindowManager()
					.getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);

			_density = displayMetrics.density;

			_logicWidth = displayMetrics.density * DEFAULT_WIDTH;
			_logicHeight = displayMetrics.density * DEFAULT_HEIGHT;

			_actualWidth = display.getWidth();
			_actualHeight = display.getHeight();

			// HD means the raw display is wider than 320 pixels and density is above 1.
			_hdFlag = _actualWidth > DEFAULT_WIDTH
					&& displayMetrics.density > 1;

			// These static sizes are written only inside this once-only block, by the first
			// construction.
			Constants.LOGIC_GAME_WIDTH = (int) (_density * DEFAULT_WIDTH);
			Constants.LOGIC_GAME_HEIGHT = (int) (_density * DEFAULT_HEIGHT);

			Jewel.Width = (int) (_density * 40);
			Jewel.Height = (int) (_density * 40);

			
			PointDispay.Left = (int) (297 * _density);
			PointDispay.Top = (int) (325 * _density);
			PointDispay.BitWidth = (int) (19 * _density);

			ProgressBarCus.Offsetx = 9 * _density;
			ProgressBarCus.Offsety = 7.6f * _density;

			ProgressBarCus.FullWidth = 303 * _density;

			ProgressBarCus.ProgressTop = 403 * _density;
			ProgressBarCus.ProgressTotalWidth = 289 * _density;

			// These derived positions read LeftOfProgressBackGround and the offsets set just
			// above, so they must come after those assignments.
			ProgressBarCus.LeftOfLeftCircle = ProgressBarCus.LeftOfProgressBackGround + ProgressBarCus.Offsetx;
			ProgressBarCus.ProgressTopOffset = ProgressBarCus.ProgressTop + ProgressBarCus.Offsety;
			ProgressBarCus.RightOfProgressBackGround = ProgressBarCus.LeftOfProgressBackGround + ProgressBarCus.FullWidth;


			float scaleW = _actualWidth / _logicWidth;
			float scaleH = _actualHeight / _logicHeight;

			// Example: a 480x800 display at density 1.5 has a logical size of 480x720, so scaleW
			// is 1.0, scaleH is about 1.11, and the scale is 1.0.
			_scale = Math.min(scaleW, scaleH);
		}
	}

	/**
	 * Subclasses add their views to the root here; gen calls it once for each generated screen.
	 */
	public abstract void fillup(RelativeLayout root);

	public float getScale() {
		return _scale;
	}

	/**
	 * Scales a size given in logical pixels by _scale and positions the child only through its
	 * left and top margins. ruleH and ruleV are either design coordinates or one of HEAD, TAIL and
	 * CENTER.
	 */
	protected RelativeLayout.LayoutParams getParams(int logicWidth,
			int logicHeight, int ruleH, int ruleV) {

		int width = (int) (logicWidth * _scale);
		int height = (int) (logicHeight * _scale);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);

		int margin_left = computeMarginLeft(logicWidth, ruleH);
		int margin_top = computeMarginTop(logicHeight, ruleV);

		params.setMargins(margin_left, margin_top, 0, 0);

		return params;
	}

	
	/**
	 * Turns a special rule into a fraction of the free space; any negative value other than the
	 * three constants throws RuntimeException.
	 */
	private float getSpecialRatio( int i) {

		switch (i) {
		case HEAD: {
			return 0;
		}
		case TAIL: {
			return 1;
		}
		case CENTER: {
			return 0.5f;
		}
		}
		throw new RuntimeException();
	}

	/**
	 * Spreads a design y coordinate over the screen's free height, so a view placed at the bottom
	 * of the design still touches the bottom of a taller screen.
	 */
	private int computeMarginTop(int logicHeight, int ruleV) {
		
		int actualHeight = (int) (logicHeight * _scale);
	
		int margin;
		// A scaled view at least as tall as the screen leaves no free space, so it is pinned to
		// the top whatever the rule.
		if(_actualHeight <= actualHeight){
			margin = 0;
		}else{
			float ratio;
			
			if(ruleV < 0){
				ratio = getSpecialRatio(ruleV);
			}else{
				// The rule is divided by the free height in design units: at density 2, a
				// 100-pixel logical view is 50 units tall, so ruleV 215 gives 215/430 = 0.5.
				ratio = ruleV / (DEFAULT_HEIGHT - logicHeight / _density);
			}
			
			margin =  (int) ((_actualHeight - actualHeight) * ratio);
		}
		

		
		
		return  margin;
	}

	
	/**
	 * Horizontal counterpart of computeMarginTop. At density 1.5 and scale 1.0, a 60-pixel bitmap
	 * on a 480-wide screen with ruleH 100 gives ratio 100/(320-40) ≈ 0.357 and a margin of
	 * (480-60)*0.357 = 150.
	 */
	private int computeMarginLeft(int logicWidth, int ruleH) {
		int actualWidth = (int) (logicWidth * _scale);
	
		int margin_left;
		if(_actualWidth <= actualWidth){
			margin_left = 0;
		}else{
			float ratio;
			
			if(ruleH < 0){
				ratio = getSpecialRatio(ruleH);
			}else{
				ratio = ruleH / (DEFAULT_WIDTH - logicWidth / _density);
			}
			
			margin_left =  (int) ((_actualWidth - actualWidth) * ratio);
		}
		

		

		return margin_left;
	}
	
	


	protected RelativeLayout.LayoutParams getParams(Bitmap bitmap, int ruleH,
			int ruleV) {
		return getParams(bitmap.getWidth(), bitmap.getHeight(), ruleH, ruleV);
	}

	protected ImageView addImageView(int resourceId, RelativeLayout root, int ruleH,
			int ruleV) {
		Bitmap bitmap = BitmapRes.load(_res, resourceId);

		ImageView imageView = new ImageView(_activity);

		imageView.setImageBitmap(bitmap);

		imageView.setLayoutParams(getParams(bitmap, ruleH, ruleV));
		root.addView(imageView);

		return imageView;
	}


	/**
	 * The images are set as a state-dependent background, not as image content, so the view swaps
	 * pictures while it is pressed.
	 */
	protected View addClickableImageView(int resourceId, int pressId,
			RelativeLayout root, int ruleH, int ruleV) {

		ImageView imageView = new ImageView(_activity);

		initViewByBackground(resourceId, pressId, ruleH, ruleV, imageView);

		root.addView(imageView);

		return imageView;
	}

	/**
	 * Returns the button as a RelativeLayout so callers can place children on top of it.
	 */
	protected RelativeLayout addClickableRelativeLayout(int resourceId,
			int pressId, RelativeLayout root, int ruleH, int ruleV) {

		RelativeLayout relativeLayout = new RelativeLayout(_activity);

		initViewByBackground(resourceId, pressId, ruleH, ruleV, relativeLayout);

		root.addView(relativeLayout);

		return relativeLayout;
	}

	/**
	 * Adds a full-width horizontal row whose height is in design units and is converted with
	 * density and scale. The top margin is computed from the unscaled logical height,
	 * height*density, which is the unit computeMarginTop expects.
	 */
	protected LinearLayout addHonLinearLayout(RelativeLayout root, int ruleV,
			int height) {
		LinearLayout linearLayout = new LinearLayout(_activity);

		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				(int)(height * _scale * _density));

		
		
		params.setMargins(0, computeMarginTop((int) (height * _density), ruleV), 0, 0);
		



		root.addView(linearLayout, params);

		return linearLayout;
	}

	/**
	 * Adds an empty 0x0 view whose weight claims a share of the row's spare width.
	 */
	protected void addPlaceholder(LinearLayout root, float ratio) {
		
		
		
		TextView txt = new TextView(_activity);
		
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
			
			  params.weight = ratio;		
			
			
			root.addView(txt,params);
	}

	/**
	 * Sizes the image from the scaled bitmap; a positive ratio also gives it that weight of the
	 * row's spare space, while zero or a negative ratio keeps a fixed size.
	 */
	protected View addImageView(int resourceId, LinearLayout root, float ratio) {

		ImageView imageView = new ImageView(_activity);

		Bitmap bitmap = BitmapRes.load(_res, resourceId);

		imageView.setImageBitmap(bitmap);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (bitmap.getWidth() * _scale),
				(int) (bitmap.getHeight() * _scale));
		
		if(ratio > 0f){
			params.weight = ratio;
		}

		
		root.addView(imageView,params);

		return imageView;
	}

	/**
	 * Only the normal image sets the view's size, so a pressed image of a different size is
	 * stretched to those bounds.
	 */
	private void initViewByBackground(int resourceId, int pressId, int ruleH,
			int ruleV, View view) {
		StateListDrawable sld = getDrawable(_res, resourceId, pressId);
		view.setBackgroundDrawable(sld);

		Bitmap bitmap = BitmapRes.load(_res, resourceId);
		view.setLayoutParams(getParams(bitmap, ruleH, ruleV));
	}

	public static StateListDrawable getDrawable(Resources resources,
			int resourceId, int pressId) {
		StateListDrawable sld = new StateListDrawable();
		Bitmap bitmap = BitmapRes.load(resources, resourceId);
		Bitmap pressbitmap = BitmapRes.load(resources, pressId);
		// The pressed state goes first because StateListDrawable uses the first matching entry,
		// and the empty state set matches every state.
		sld.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(
				pressbitmap));
		sld.addState(new int[] {}, new BitmapDrawable(bitmap));
		return sld;
	}

	/**
	 * Fits the view at a width:height ratio by filling the full width or the full height, centring
	 * it horizontally in the second case. For example, 320:480 on 480x800 gives 0.667 > 0.6, so
	 * the view is 480x720 at the top left.
	 */
	protected View addRatioFixedViewMax(RelativeLayout root, View view, int width,
			int height) {
		
		
		

		float wantRatio = (float) width / height;
		float actualRatio = _actualWidth / _actualHeight;

		

		float actualWidth;
		float actualHeight;
		float left;

		if (wantRatio > actualRatio) {
			actualWidth = _actualWidth;
			actualHeight = (int) (actualWidth / wantRatio);

			left = 0;

		} else {
			actualHeight = _actualHeight;
			actualWidth = (int) (actualHeight * wantRatio);

			left = (_actualWidth - actualWidth) / 2.0f;
		}
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int)actualWidth, (int)actualHeight);
		
		params.setMargins((int)left, 0, 0, 0);
		
		root.addView(view, params);
		
		return view;
	}

	/**
	 * Here ruleH and ruleV are RelativeLayout verb rules, such as alignment to a parent edge, not
	 * design coordinates; the banner wraps its content.
	 */
	protected void addAdView(RelativeLayout root, int ruleH, int ruleV) {

		AdView ad = new AdView(_activity, AdSize.BANNER,
				AdController.AD_UNIT_ID);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(ruleH);
		params.addRule(ruleV);

		ad.setLayoutParams(params);

		// A fixed id lets sibling views be positioned relative to the ad.
		ad.setId(R.id.ad_area);

		root.addView(ad);

		addQuestionView(root, ruleH, ruleV);

	}

	private void addQuestionView(RelativeLayout root, int ruleH, int ruleV) {
	}


	/**
	 * Creates a new root on each call, so each call returns a separate view tree filled by fillup.
	 */
	public View gen() {
		RelativeLayout root = new RelativeLayout(_activity);

		root.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		fillup(root);

		return root;
	}

}
