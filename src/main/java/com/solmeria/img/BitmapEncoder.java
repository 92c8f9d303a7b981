/*
 * Converts a Bitmap to a string by compressing it to JPEG at quality 100 into memory and passing
 * the bytes to ByteEncoder.encode.
 */
package com.solmeria.img;

import android.graphics.Bitmap;
import android.os.Environment;

import com.solmeria.utils.ByteEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapEncoder {

	private static final File cameraDir = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	public static String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return ByteEncoder.encode(baos.toByteArray());
	}

}
