/*
 * Static helpers that launch an activity by class, optionally finishing the current one, either at
 * once or from a button's click listener.
 */
package com.melverio.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

public class Redirect implements Serializable {

    private static final long serialVersionUID = -2437040302172088159L;

    public static void start(Context context, Class<? extends Activity> target) {
        final Intent intent = new Intent(context, target);
        context.startActivity(intent);
    }

    public static void replaceActivity(final Activity activity, Class<? extends Activity> target) {
        start(activity, target);
        // Finishing after starting leaves the new activity in place of the old one.
        activity.finish();
    }

    public static void clickBtnToStart(final Activity activity, int btnResource, final Class<? extends Activity> target) {
        // The button id must be in the activity's current layout, since findViewById otherwise
        // returns null; the listener starts the target on every click.
        activity.findViewById(btnResource).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                start(activity, target);
            }
        });
    }

    public static void clickBtnToReplace(final Activity activity, int btnResource, final Class<? extends Activity> target) {
        activity.findViewById(btnResource).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                replaceActivity(activity, target);
            }
        });
    }
}
