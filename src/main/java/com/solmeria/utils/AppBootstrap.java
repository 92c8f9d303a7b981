/*
 * Creates the image cache folder and a photo folder under the app root. mkdirs also makes any
 * missing parents and just returns false when a folder already exists, so init can run again on
 * every start.
 */
package com.solmeria.utils;

import android.content.Context;

import com.solmeria.base.PathConstants;

import java.io.File;

/**
 * Run when the background service starts: makes the app's folders on external storage (the image
 * cache and the saved-photo folder), with their parents.
 */
public class AppBootstrap {

	public static void init(Context context) {
		new File(PathConstants.imageCachePath).mkdirs();
		new File(PathConstants.appRootPath + "photo/").mkdirs();
	}
}
