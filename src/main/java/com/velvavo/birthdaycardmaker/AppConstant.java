/*
 * Captures a laid-out view as an ARGB_8888 bitmap and writes bitmaps as full-quality PNG files
 * into the "Birthday Cards" folder on external storage. viewToBitmap's result is meant to be
 * passed to savePic, which creates the folder if needed and reports failure as null instead of
 * throwing.
 */
package com.velvavo.birthdaycardmaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Turns the card into a picture and stores it in the "Birthday Cards" folder that SplashScreen
 * makes under external storage.
 */
public class AppConstant {

	/**
	 * Draws the view, as it is laid out on screen, into a new bitmap of the same size.
	 */
	public static Bitmap viewToBitmap(View view) {
		// The view must already be measured and laid out, because a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Writes the bitmap as PNG under "Birthday Cards" and returns that file, or null when it can't
	 * be written.
	 */
	public static File savePic(Bitmap bitmap, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(), "Birthday Cards");
		dir.mkdirs();
		File file = new File(dir, fileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}
}
