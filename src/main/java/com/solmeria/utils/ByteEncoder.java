/*
 * Turns bytes into Base64 text with NO_WRAP, so no line breaks are inserted even for large images.
 */
package com.solmeria.utils;

import android.util.Base64;

public class ByteEncoder {

	/**
	 * Base64 text of the bytes, in one line, as the image upload sends them.
	 */
	public static String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
