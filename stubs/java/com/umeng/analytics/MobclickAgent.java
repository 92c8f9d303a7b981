/*
 * Stand-in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent; the obfuscated
 * com.umeng.a.a_2, com.umeng.a.a and com.umeng.a.MobclickAgent are this class). Analytics is a
 * service and is not rebuilt here: nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void setSessionContinueMillis(long millis) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
