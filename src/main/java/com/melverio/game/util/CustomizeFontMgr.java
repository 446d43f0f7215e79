/*
 * Loads a typeface from the app assets once and applies it to a Paint, a single TextView, or every
 * TextView under a view tree. For an Activity or a Dialog it starts at the window's decor view and
 * recurses through all ViewGroups.
 */
package com.melverio.game.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;

public class CustomizeFontMgr implements Serializable {
	
	private static final long serialVersionUID = -1521484981809416896L;
	private Typeface _typeFace;

	public void init(Context context, String fontFile) {
		// Once a typeface is loaded, later init calls with another font file are ignored.
		if (_typeFace == null) {
			_typeFace = Typeface.createFromAsset(context.getAssets(), fontFile);
		}
	}

	public void setFont(Paint paint) {
		paint.setTypeface(_typeFace);
	}

	public void setFont(TextView tv) {
		tv.setTypeface(_typeFace);
	}

	public void setFont(Activity activity) {
		setFont(activity.getWindow().getDecorView());
	}
	
	public void setFont(Dialog dialog) {
		setFont(dialog.getWindow().getDecorView());
	}

	public void setFont(View view) {
		// Views that are neither ViewGroup nor TextView are left unchanged.
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			int count = vg.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = vg.getChildAt(i);
				setFont(v);
			}
		} else if (view instanceof TextView) {
			TextView v = (TextView) view;
			setFont(v);
		}
	}
}
