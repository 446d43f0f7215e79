package com.melverio.game.jewels;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The start here: Robolectric stands in for the phone and launches MainActivity with
 * GameApplication, then prints the cover's visible buttons and saves the screen to
 * target/screen-cover.png. Not part of the test run; start it with mvn -B -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// Taken through visible() so the decor view is laid out with a non-zero size. createBitmap
		// throws on a width or height of 0.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
		shadowOf(Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		for (View button : root.getTouchables()) {
			System.out.println("button: " + idName(button.getId()));
		}

		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Real pixels depend on the NATIVE graphics mode set on the class.
		root.draw(new Canvas(screen));
		// FileOutputStream does not create folders, so target must already exist.
		FileOutputStream out = new FileOutputStream("target/screen-cover.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: target/screen-cover.png");
	}

	private static String idName(int id) throws IllegalAccessException {
		// Ids not declared in R.id, such as framework ids or View.NO_ID, fall through and print as
		// numbers.
		for (Field field : R.id.class.getFields()) {
			if (field.getInt(null) == id) {
				return field.getName();
			}
		}
		return String.valueOf(id);
	}
}
