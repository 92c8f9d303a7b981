/*
 * Turns percent escapes back into text, read as UTF-8. decode is another name for decodeKeyword.
 */
package com.solmeria.utils;

import android.net.Uri;

/**
 * Search keywords come in links and pushes percent-encoded as UTF-8 ("%E9%9E%8B" for "鞋").
 */
public class KeywordUtils {

	public static String decodeKeyword(String keyword) {
		// Uri.decode leaves '+' unchanged, unlike URLDecoder.
		return Uri.decode(keyword);
	}

	public static String decode(String keyword) {
		return decodeKeyword(keyword);
	}
}
