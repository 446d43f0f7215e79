package com.melverio.api.promptclient.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareFileUtil {

	/**
	 * Copies the asset once into the app's external files folder, which the receiving app can
	 * read, and returns the copy's path; null when it can't be written.
	 */
	public static String getShareFileFromAsset(Context context, String name) {
		// Null when external storage is not available.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			return null;
		}
		File file = new File(dir, name);
		// An existing copy is reused as it is, so a changed asset under the same name is not
		// copied again.
		if (!file.exists()) {
			try {
				copyAsset(context, name, file);
			} catch (IOException e) {
				// A half-written copy would be reused on the next call, so it goes.
				file.delete();
				return null;
			}
		}
		return file.getAbsolutePath();
	}

	/**
	 * out closes before in, and an exception during the copy still closes both.
	 */
	private static void copyAsset(Context context, String name, File file) throws IOException {
		InputStream in = context.getAssets().open(name);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
