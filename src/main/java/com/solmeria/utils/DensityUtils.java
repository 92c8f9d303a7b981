/*
 * Multiplies by the screen density, or by the font-scaled density for sp, and adds 0.5 before
 * truncating, which rounds to the nearest pixel. dip2px and dpToPx forward to dipToPx.
 */
package com.solmeria.utils;

import android.content.Context;

/**
 * Converts density-independent and scaled sizes to pixels for this screen, rounded to the nearest
 * pixel.
 */
public class DensityUtils {

	public static int dipToPx(Context context, float dip) {
		// Example: 7 dip at density 1.5 is 10.5; adding 0.5 gives 11.0, which truncates to 11.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, float dip) {
		return dipToPx(context, dip);
	}

	public static int dpToPx(Context context, float dp) {
		return dipToPx(context, dp);
	}

	public static int spToPx(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
