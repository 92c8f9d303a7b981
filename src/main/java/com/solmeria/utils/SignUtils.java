/*
 * Hashes text with MD5 and writes each of the 16 digest bytes as two hex digits, giving 32
 * characters. sign and md5Sign forward to md5.
 */
package com.solmeria.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the text a request sends: the MD5 of its UTF-8 bytes as 32 lower-case hex digits.
 */
public class SignUtils {

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into a value from 0 to 255, so -1 prints as ff
				// rather than a sign-extended value.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// A standard Java runtime must provide both MD5 and UTF-8, so these two failures are
			// rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String sign(String text) {
		return md5(text);
	}

	public static String md5Sign(String text) {
		return md5(text);
	}
}
