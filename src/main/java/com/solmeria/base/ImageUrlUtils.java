/*
 * Turns an image URL into a variant sized for the current device. It reads the screen width in
 * pixels, picks a width band and appends a suffix such as "_310x310.jpg". Most builders first pass
 * the URL through stripSizeSuffix and fall back to the URL itself when no suffix is found, so an
 * already-sized address is re-sized rather than suffixed twice. The avatar, cover and icon
 * builders append to the URL exactly as given. Every builder calls getScreenWidth, so its Context
 * must be an Activity. A few helpers also report display size, the line-1 phone number and the OS
 * release.
 */
package com.solmeria.base;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlUtils {

	/**
	 * Casts the context to Activity, so any other Context fails with ClassCastException. The width
	 * comes from the window's default display, and every size-banding method below depends on it.
	 */
	public static int getScreenWidth(Context context) { // 获得屏幕宽度值
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Works with any Context, because it reads the resource display metrics instead of going
	 * through an Activity window.
	 */
	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Reads the height from the resource display metrics after a cast to Activity, so a
	 * non-Activity Context throws before any value is read.
	 */
	public static int getActivityHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = ((Activity) context).getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * Same lookup as getActivityHeight, but for width. When the context is an Activity it gives
	 * the same number as getDisplayWidth.
	 */
	public static int getActivityWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = ((Activity) context).getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	@SuppressWarnings("static-access")
	public static String getPhoneNumber(Context context) { // 手机号码的方法
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE);
		String Phone = tm.getLine1Number();
		// getLine1Number can return null when the number is unknown. The method then returns a
		// fixed placeholder text instead, so callers never get null from this path.
		if (Phone == null) {
			Phone = "手机号字段空";
		}
		return Phone;
	}

	/**
	 * The Android release this device runs, e.g. "4.4".
	 */
	public static String getSystemVersion(Context context) {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 通过原图的url地址转换成合适的尺寸的地址
	 */
	public static String getSizedImageUrl(String s, Context context) { // function
																		// which
																		// forms
																		// small
																		// scale
																		// images
		int screenWidth;
		String newStr = "";
		String Mtail;
		// Splits at the last dot: for "img/p.jpg" on a 320-pixel screen, newStr is "img/p", Mtail
		// is ".jpg" and the result is "img/p_300.jpg". A URL with no dot makes lastIndexOf return
		// -1, and substring then throws StringIndexOutOfBoundsException.
		screenWidth = getScreenWidth(context);
		newStr = s.substring(0, s.lastIndexOf("."));
		Mtail = s.substring(s.lastIndexOf("."));
		// An empty stem, as for ".jpg", yields an empty result rather than a suffix attached to
		// nothing.
		if (newStr.length() > 0) { // 需要注意下字符串的边界问题

			if (screenWidth <= 360)
				return newStr + "_300" + Mtail;
			else if (screenWidth > 360 && screenWidth <= 500)
				return newStr + "_460" + Mtail;
			else
				return newStr + "_460" + Mtail;
		} else
			return "";
	}

	/**
	 * Bands are half-open, so 300 and 339 both map to _310x310.jpg, and 540 is the last width for
	 * _540x540.jpg. Widths outside every band, including those under 160, fall to the final
	 * _560x560.jpg branch. For "a/b_250x250.jpg" on a 360-pixel screen, the stem "a/b" gives
	 * "a/b_360x360.jpg".
	 */
	@SuppressWarnings("static-access")
	public static String getSquareImageUrl(String s, Context context) { // funtion
																		// which
																		// forms
																		// square
																		// images

		String result = "";
		int screenWidth;

		screenWidth = getScreenWidth(context);
		result = stripSizeSuffix(s);
		// stripSizeSuffix signals "no match" with an empty string, so the original URL becomes the
		// stem. A URL without a suffix then gets one appended after its own extension, e.g.
		// "a/b.jpg" becomes "a/b.jpg_360x360.jpg" at width 360.
		if (result.equals(""))
			result = s;
		if (screenWidth >= 160 && screenWidth < 170)
			return result + "_160x160.jpg";
		else if (screenWidth >= 170 && screenWidth < 190)// --180--
			return result + "_180x180.jpg";
		else if (screenWidth >= 190 && screenWidth < 260)// ---250--
			return result + "_250x250.jpg";
		else if (screenWidth >= 260 && screenWidth < 300)// ---300--
			return result + "_300x300.jpg";
		else if (screenWidth >= 300 && screenWidth < 340) // ----310
			return result + "_310x310.jpg";
		else if (screenWidth >= 340 && screenWidth < 380)// -----360--
			return result + "_360x360.jpg";
		else if (screenWidth >= 380 && screenWidth < 420)// ----400--
			return result + "_400x400.jpg";
		else if (screenWidth >= 420 && screenWidth < 480)// ----460--
			return result + "_460x460.jpg";
		else if (screenWidth >= 480 && screenWidth <= 540)// ----540--
			return result + "_540x540.jpg";
		else
			// ----560----
			return result + "_560x560.jpg";
	}

	/**
	 * Returns the part of the URL before a trailing size suffix, or an empty string when there is
	 * none. Every caller treats that empty string as "use the URL unchanged".
	 */
	public static String stripSizeSuffix(String imageUrl) {
		String s = imageUrl;
		// The '.' characters are unescaped, so each matches any character. "p_460x460q90.jpg"
		// matches on "_460x460q90.jpg", and "p_790x10000q90.jpg" matches through the longer .{3,5}
		// branch for "10000". The $ anchor keeps the match at the end of the URL.
		String reg = "(_).{2,3}(x)(.{2,3}|.{3,5})(q75.jpg|q90.jpg|.jpg)$";
		Pattern pattern = Pattern.compile(reg);
		Matcher m = pattern.matcher(s);
		if (m.find()) {
			// Cuts at the first index of the matched text, e.g. "a/b_250x250.jpg" becomes "a/b".
			return s.substring(0, s.indexOf(m.group(0)));
		} else {
			return "";
		}
	}

	/**
	 * Covers the widest range of widths. A width of 720 gives "_790x10000q90.jpg" and 1080 gives
	 * "_790x10000.jpg"; both are recognised again by stripSizeSuffix on a later call. Widths that
	 * fit no band, such as anything above 1200, return the stem alone.
	 */
	@SuppressWarnings("static-access")
	public static String getResizedImageUrl(String largeImageUrl,
			Context context) { // 中等尺寸的图片

		String result = "";
		int screenWidth;
		screenWidth = getScreenWidth(context);

		result = stripSizeSuffix(largeImageUrl);
		if (result.equals(""))
			result = largeImageUrl;

		if (screenWidth >= 160 && screenWidth < 170)
			return result + "_160x160.jpg";
		else if (screenWidth >= 170 && screenWidth < 190)
			return result + "_180x180.jpg";
		else if (screenWidth >= 190 && screenWidth < 260)
			return result + "_250x250.jpg";
		else if (screenWidth >= 260 && screenWidth < 300)
			return result + "_300x300.jpg";
		else if (screenWidth >= 300 && screenWidth < 340)
			return result + "_450x10000q75.jpg";
		else if (screenWidth >= 340 && screenWidth < 380)
			return result + "_360x360.jpg";
		else if (screenWidth >= 380 && screenWidth < 420)
			return result + "_400x400.jpg";
		else if (screenWidth >= 420 && screenWidth < 480)
			return result + "_460x460.jpg";
		else if (screenWidth >= 480 && screenWidth < 540)
			return result + "_450x10000.jpg";
		else if (screenWidth >= 540 && screenWidth < 560)
			return result + "_560x560.jpg";
		else if (screenWidth >= 560 && screenWidth < 580)
			return result + "_580x580.jpg";
		else if (screenWidth >= 580 && screenWidth < 650)
			return result + "_600x600.jpg";
		else if (screenWidth >= 650 && screenWidth < 700)
			return result + "_640x640.jpg";
		else if (screenWidth > 700 && screenWidth < 960)
			return result + "_790x10000q90.jpg";
		else if (screenWidth >= 960 && screenWidth <= 1200)
			return result + "_790x10000.jpg";
		else
			return result;
	}

	/**
	 * 生成中等尺寸图片的地址
	 */
	@SuppressWarnings("static-access")
	public static String getMediumImageUrl(String largeImageUrl, Context context) {

		String result = "";
		int screenWidth;
		screenWidth = getScreenWidth(context);
		result = stripSizeSuffix(largeImageUrl);
		if (result.equals(""))
			result = largeImageUrl;
		// Widths 580 through 960 all share "_600x600.jpg", so 720 and 960 give the same URL. Above
		// 960 or below 160, only the stem is returned.
		if (screenWidth >= 160 && screenWidth < 170)
			return result + "_160x160.jpg";
		else if (screenWidth >= 170 && screenWidth < 190)
			return result + "_180x180.jpg";
		else if (screenWidth >= 190 && screenWidth < 260)
			return result + "_250x250.jpg";
		else if (screenWidth >= 260 && screenWidth < 300)
			return result + "_300x300.jpg";
		else if (screenWidth >= 300 && screenWidth < 340)
			return result + "_310x310.jpg";
		else if (screenWidth >= 340 && screenWidth < 380)
			return result + "_360x360.jpg";
		else if (screenWidth >= 380 && screenWidth < 420)
			return result + "_400x400.jpg";
		else if (screenWidth >= 420 && screenWidth < 480)
			return result + "_460x460.jpg";
		else if (screenWidth >= 480 && screenWidth < 540)
			return result + "_540x540.jpg";
		else if (screenWidth >= 540 && screenWidth < 560)
			return result + "_560x560.jpg";
		else if (screenWidth >= 560 && screenWidth < 580)
			return result + "_580x580.jpg";
		else if (screenWidth >= 580 && screenWidth <= 960)
			return result + "_600x600.jpg";
		else
			return result;
	}

	/**
	 * 生成Scaled尺寸图片的地址
	 */
	@SuppressWarnings("static-access")
	public static String getScaledImageUrl(String s, Context context) { // 生成Scaled大小的格式

		String result = "";
		int screenWidth;

		screenWidth = getScreenWidth(context);
		result = stripSizeSuffix(s);
		if (result.equals(""))
			result = s;
		// Same bands as the medium builder up to 580, which is inclusive here. Every other width,
		// small or large, ends in "_560x560.jpg" instead of the bare stem.
		if (screenWidth >= 160 && screenWidth < 170)
			return result + "_160x160.jpg";
		else if (screenWidth >= 170 && screenWidth < 190)
			return result + "_180x180.jpg";
		else if (screenWidth >= 190 && screenWidth < 260)
			return result + "_250x250.jpg";
		else if (screenWidth >= 260 && screenWidth < 300)
			return result + "_300x300.jpg";
		else if (screenWidth >= 300 && screenWidth < 340)
			return result + "_310x310.jpg";
		else if (screenWidth >= 340 && screenWidth < 380)
			return result + "_360x360.jpg";
		else if (screenWidth >= 380 && screenWidth < 420)
			return result + "_400x400.jpg";

		else if (screenWidth >= 420 && screenWidth < 480)
			return result + "_460x460.jpg";
		else if (screenWidth >= 480 && screenWidth < 540)
			return result + "_540x540.jpg";
		else if (screenWidth >= 540 && screenWidth < 560)
			return result + "_560x560.jpg";
		else if (screenWidth >= 560 && screenWidth <= 580)
			return result + "_580x580.jpg";
		else
			return result + "_560x560.jpg";
	}

	/**
	 * 确保图片地址带有尺寸后缀
	 */
	@SuppressWarnings("static-access")
	public static String ensureImageSizeSuffix(String url, Context context) {

		String large = url;
		// The in-band checks use contains, so a matching suffix anywhere in the URL stops the
		// append, while a different size suffix does not: width 320 turns "a_250x250.jpg" into
		// "a_250x250.jpg_170x170.jpg".
		int screenWidth = getScreenWidth(context);
		// The pattern is tried only when the width lies outside 160 to 540. It needs exactly three
		// digits on each side of the x, so "_80x80.jpg" does not count and gets "_250x250.jpg"
		// appended. For example, width 720 turns "a/b.jpg" into "a/b.jpg_250x250.jpg".
		String reg = ".+(_)\\d{3}x\\d{3}.jpg$";
		Pattern pattern = Pattern.compile(reg);
		// A URL that already holds its band's suffix is left as it is. Width 400 and widths 421
		// to 540 take the _250x250.jpg branch.
		if (screenWidth >= 160 && screenWidth < 170)
			large += large.contains("_80x80.jpg") ? "" : "_80x80.jpg";
		else if (screenWidth >= 170 && screenWidth < 190)
			large += large.contains("_90x90.jpg") ? "" : "_90x90.jpg";
		else if (screenWidth >= 190 && screenWidth < 220)
			large += large.contains("_100x100.jpg") ? "" : "_100x100.jpg";
		else if (screenWidth >= 220 && screenWidth < 240)
			large += large.contains("_110x110.jpg") ? "" : "_110x110.jpg";
		else if (screenWidth >= 240 && screenWidth < 260)
			large += large.contains("_120x120.jpg") ? "" : "_120x120.jpg";
		else if (screenWidth >= 260 && screenWidth < 280)
			large += large.contains("_130x130.jpg") ? "" : "_130x130.jpg";
		else if (screenWidth >= 280 && screenWidth < 300)
			large += large.contains("_160x160.jpg") ? "" : "_160x160.jpg";
		else if (screenWidth >= 300 && screenWidth < 340)
			large += large.contains("_170x170.jpg") ? "" : "_170x170.jpg";
		else if (screenWidth >= 340 && screenWidth < 380)
			large += large.contains("_180x180.jpg") ? "" : "_180x180.jpg";
		else if (screenWidth >= 380 && screenWidth < 400)
			large += large.contains("_190x190.jpg") ? "" : "_190x190.jpg";
		else if (screenWidth > 400 && screenWidth <= 420)
			large += large.contains("_200x200.jpg") ? "" : "_200x200.jpg";
		else if (screenWidth >= 400 && screenWidth <= 540)
			large += large.contains("_250x250.jpg") ? "" : "_250x250.jpg";
		else if (pattern.matcher(large).matches()) {
			// 已带有尺寸后缀的地址不做处理
		} else {
			large += "_250x250.jpg";
			// Logs each fallback at error level under a fixed tag, together with the URL that will
			// be returned.
			Log.e("正则匹配", large);
		}
		return large;
	}

	/**
	 * Appends to the URL as given, without stripping any suffix or extension. Widths from 400 up,
	 * and under 160, all give "_130x130.jpg", so at width 720 "u/a" becomes "u/a_130x130.jpg".
	 */
	@SuppressWarnings("static-access")
	public static String getAvatarImageUrl(String s, Context context) { // functrion
																		// which
																		// forms
																		// VERY
																		// small
																		// scale
																		// images
		String result = s;
		int screenWidth;

		screenWidth = getScreenWidth(context);

		if (screenWidth >= 160 && screenWidth < 170)// -------40 XXS
			return result + "_40x40.jpg";
		else if (screenWidth >= 170 && screenWidth < 190)// --60-XS
			return result + "_60x60.jpg";
		else if (screenWidth >= 190 && screenWidth < 220)// ---70 S
			return result + "_70x70.jpg";
		else if (screenWidth >= 220 && screenWidth < 240)// ---- 70--S
			return result + "_70x70.jpg";
		else if (screenWidth >= 240 && screenWidth < 260) // -80-- S
			return result + "_80x80.jpg";
		else if (screenWidth >= 260 && screenWidth < 280)// -----90--S
			return result + "_90x90.jpg";
		else if (screenWidth >= 280 && screenWidth < 300) // 90---S
			return result + "_90x90.jpg";
		else if (screenWidth >= 300 && screenWidth < 340) // ----100-M
			return result + "_100x100.jpg";
		else if (screenWidth >= 340 && screenWidth < 380) // -110-S
			return result + "_110x110.jpg";
		else if (screenWidth >= 380 && screenWidth < 400)// ---120-M
			return result + "_120x120.jpg";
		else if (screenWidth >= 400 && screenWidth < 420)// ---130-XS
			return result + "_130x130.jpg";
		else
			// ---130- --

			return result + "_130x130.jpg";
	}

	/**
	 * 生成封面的图片地址
	 */
	public static String getCoverImageUrl(String s, Context context) { // functrion
																		// which
																		// forms
																		// VERY
																		// small
																		// scale
																		// images
		String result = s;
		int screenWidth;
		// Bands on two thirds of the screen width, using integer division: 480 gives 320 and
		// "_310x310.jpg", and 720 gives 480 and "_460x460.jpg". Values from 230 to 279 all map to
		// "_250x250.jpg", and anything under 106 reaches the final "_300x300.jpg".
		screenWidth = 2 * getScreenWidth(context) / 3;

		if (screenWidth >= 106 && screenWidth < 113)// S ---110--
			return result + "_110x110.jpg";
		else if (screenWidth >= 113 && screenWidth < 127)// S ----120--
			return result + "_120x120.jpg";
		else if (screenWidth >= 127 && screenWidth < 150) // //S---130--
			return result + "_130x130.jpg";
		else if (screenWidth >= 150 && screenWidth < 160)// M---160--
			return result + "_160x160.jpg";
		else if (screenWidth >= 160 && screenWidth < 173)// M----170--
			return result + "_170x170.jpg";
		else if (screenWidth >= 173 && screenWidth < 186)// M-----180--
			return result + "_180x180.jpg";
		else if (screenWidth >= 186 && screenWidth < 200) // L----190
			return result + "_190x190.jpg";
		else if (screenWidth >= 200 && screenWidth < 230)// L----200--
			return result + "_200x200.jpg";
		else if (screenWidth >= 230 && screenWidth <= 253)// L--250--
			return result + "_250x250.jpg";
		else if (screenWidth >= 253 && screenWidth < 260)// L---250-xs
			return result + "_250x250.jpg";

		else if (screenWidth >= 260 && screenWidth < 280)// L----250 -XL
			return result + "_250x250.jpg";
		else if (screenWidth >= 280 && screenWidth < 310)// XL------300--XL
			return result + "_300x300.jpg";

		else if (screenWidth >= 310 && screenWidth < 333)
			return result + "_310x310.jpg";
		else if (screenWidth >= 333 && screenWidth < 360)// 360-M
			return result + "_360x360.jpg";
		else if (screenWidth >= 360 && screenWidth < 390)// 400
			return result + "_400x400.jpg";

		else if (screenWidth >= 390 && screenWidth < 460)// ---460---L
			return result + "_460x460.jpg";
		else if (screenWidth >= 460)
			return result + "_460x460.jpg";

		else
			return result + "_300x300.jpg";
	}

	public static String getIconImageUrl(String s, Context context) { // functrion
																		// which
																		// forms
																		// VERY
																		// small
																		// scale
																		// images
		String result = s;
		int screenWidth;
		// Bands on one third of the width, with bounds exclusive below and inclusive above: 360
		// gives 120 and "_120x120.jpg", and 720 gives 240 and "_250x250.jpg". Values above 320,
		// and any value no band covers, end in "_200x200.jpg".
		screenWidth = 1 * getScreenWidth(context) / 3;

		if (screenWidth >= 53 && screenWidth < 56)// -------40" ---X.S --
			return result + "_40x40.jpg";
		else if (screenWidth > 56 && screenWidth <= 63)// ----60--
			return result + "_60x60.jpg";
		else if (screenWidth > 63 && screenWidth <= 73)// ----70---S---
			return result + "_70x70.jpg";
		else if (screenWidth > 73 && screenWidth <= 80)// ---- 70--S----
			return result + "_70x70.jpg";
		else if (screenWidth > 80 && screenWidth <= 90) // -80-- S---
			return result + "_80x80.jpg";
		else if (screenWidth > 90 && screenWidth <= 93)// -----90--S--
			return result + "_90x90.jpg";
		else if (screenWidth > 93 && screenWidth <= 100) // 100---S--
			return result + "_100x100.jpg";
		else if (screenWidth > 100 && screenWidth <= 115) // ----110-M---
			return result + "_110x110.jpg";
		else if (screenWidth > 115 && screenWidth <= 126) // -120-S---
			return result + "_120x120.jpg";
		else if (screenWidth > 126 && screenWidth <= 135)// ---130-M--
			return result + "_130x130.jpg";
		else if (screenWidth > 135 && screenWidth <= 160)// ---160-- M--
			return result + "_160x160.jpg";
		else if (screenWidth > 160 && screenWidth <= 170)// M----170--
			return result + "_170x170.jpg";
		else if (screenWidth > 170 && screenWidth <= 180)
			return result + "_180x180.jpg";
		else if (screenWidth > 180 && screenWidth <= 193)
			return result + "_190x190.jpg";
		else if (screenWidth > 193 && screenWidth <= 200)// L
			return result + "_200x200.jpg";
		else if (screenWidth > 200 && screenWidth <= 240)// L--
			return result + "_250x250.jpg";
		else if (screenWidth > 240 && screenWidth <= 270)// XL--
			return result + "_300x300.jpg";
		else if (screenWidth > 270 && screenWidth <= 320)// XL--
			return result + "_310x310.jpg";
		else
			return result + "_200x200.jpg";
	}

	@SuppressWarnings("static-access")
	public static String getSmallAvatarUrl(String s, Context context) { // 按屏幕宽度的三分之一选择头像尺寸
		String result = "";
		int screenWidth;
		// Also bands on one third of the width, but strips an existing suffix first, and its bands
		// are inclusive below. A width of 360 gives 120 and "_120x120.jpg". A width of 720 gives
		// 240, which no band holds, so it gets "_100x100.jpg".
		screenWidth = 1 * getScreenWidth(context) / 3;

		result = ImageUrlUtils.stripSizeSuffix(s);
		if (result.equals(""))
			result = s;

		if (screenWidth >= 53 && screenWidth < 56)// -------40" ---X.S --
			return result + "_40x40.jpg";
		else if (screenWidth >= 56 && screenWidth < 63)// ----60--
			return result + "_60x60.jpg";
		else if (screenWidth >= 63 && screenWidth < 73)// ----70---S---
			return result + "_70x70.jpg";
		else if (screenWidth >= 73 && screenWidth < 80)// ---- 70--S----
			return result + "_70x70.jpg";
		else if (screenWidth >= 80 && screenWidth < 90) // -80-- S---
			return result + "_80x80.jpg";
		else if (screenWidth >= 90 && screenWidth < 93)// -----90--S--
			return result + "_90x90.jpg";
		else if (screenWidth >= 93 && screenWidth < 100) // 100---S--
			return result + "_100x100.jpg";
		else if (screenWidth >= 100 && screenWidth < 115) // ----110-M---
			return result + "_110x110.jpg";
		else if (screenWidth >= 115 && screenWidth <= 126) // -120-S---
			return result + "_120x120.jpg";

		else
			// ----100-S------
			return result + "_100x100.jpg";
	}
}
