/*
 * Two static bitmap helpers: a direct decode from a file path, and a rounded-rectangle crop that
 * draws the mask first and then the image through a SRC_IN transfer mode.
 */
package com.photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageUtil {

	/**
	 * Returns null when the file cannot be decoded, as BitmapFactory.decodeFile does.
	 */
	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * A new width x height bitmap holding the whole of bitmap, scaled, with corners rounded by
	 * radius pixels (0 keeps them square). The source is left as it is.
	 */
	public static Bitmap getRoundedBitmap(int width, int height, Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// Set after the mask is drawn: SRC_IN then keeps bitmap pixels only where the rounded
		// shape is opaque, leaving the corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
		return output;
	}
}
