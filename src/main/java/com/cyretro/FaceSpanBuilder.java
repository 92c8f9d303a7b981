/*
 * Turns emoticon codes in a string into inline pictures: it finds them with a regex the caller
 * gives and resolves each match by reflection on R.drawable.
 */
package com.cyretro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.pelvarex.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows emoticon codes as their images.
 */
public class FaceSpanBuilder {

	/**
	 * Every match of regex in text is covered by an ImageSpan of the drawable named by the match,
	 * so f_static_012b shows R.drawable.f_static_012b. A match with no such drawable stays text.
	 */
	public static SpannableString build(Context context, String text, String regex) {
		SpannableString spannableString = new SpannableString(text);
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			try {
				// The match must equal a field name exactly; anything else throws
				// NoSuchFieldException, which is printed and skipped.
				Field field = R.drawable.class.getDeclaredField(key);
				int resId = Integer.parseInt(field.get(null).toString());
				// Decoded afresh for each match, so a repeated code is decoded once per
				// occurrence.
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
				ImageSpan imageSpan = new ImageSpan(context, bitmap);
				// Exclusive at both ends, so text typed next to an emoticon is not drawn as part
				// of its image.
				spannableString.setSpan(imageSpan, matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return spannableString;
	}
}
