/*
 * Stand-in for Qihoo's ad SDK (com.qihoo.gamead.QihooAdAgent). Ads are a service and are not
 * rebuilt here: no ad is loaded or shown.
 */
package com.qihoo.gamead;

import android.content.Context;

public class QihooAdAgent {
	public static void init(Context context) {
	}

	public static void setActionBarColors(int background, int text) {
	}

	public static void setDetailButtonColors(int normal, int pressed) {
	}

	public static void setADWallMode(int mode) {
	}

	public static void loadAd(Context context) {
	}
}
