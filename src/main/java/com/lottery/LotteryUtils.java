/*
 * Thin helpers for the wheel code: dpToPx passes straight to DensityUtil.dip2px, and getDrawable
 * loads from the context's resources.
 */
package com.lottery;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class LotteryUtils {

	/**
	 * dp to pixels for the screen's density, rounded to the nearest pixel.
	 */
	public static int dpToPx(Context context, float dp) {
		return DensityUtil.dip2px(context, dp);
	}

	public static Drawable getDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}
}
