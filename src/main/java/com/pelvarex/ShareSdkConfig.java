/*
 * Static helper that initialises ShareSDK with the given Context.
 */
package com.pelvarex;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

/**
 * The ShareSDK set-up a screen runs before it shares.
 */
public class ShareSdkConfig {

	public static void initShareSdk(Context context) {
		ShareSDK.initSDK(context);
	}
}
