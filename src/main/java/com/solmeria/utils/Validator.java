/*
 * Matches the whole string against one precompiled pattern. null is rejected before matching, and
 * the empty string fails because '+' needs at least one character.
 */
package com.solmeria.utils;

import java.util.regex.Pattern;

/**
 * Checks a push alias or tag: at least one character, each a letter, digit, "_", a Chinese
 * character or one of @!#$&*+=.|
 */
public class Validator {

	private static final Pattern ALIAS_OR_TAG = Pattern
			.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

	public static boolean isValid(String text) {
		return text != null && ALIAS_OR_TAG.matcher(text).matches();
	}
}
