/*
 * Stand-in for Umeng's com.umeng.update.UmengUpdateAgent (obfuscated com.umeng.b.b). There is no
 * update server: a check answers "no update" (status 1) to the update listener on the main thread.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** No download ever starts here, so the listener is never called. */
	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	public static void update(Context context) {
		final UmengUpdateListener listener = updateListener;
		// With no listener nothing happens; Umeng's update still checks and, with auto popup on,
		// shows its own dialog.
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onUpdateReturned(1, null);
			}
		});
	}

	/** The update dialog; no update is ever found, so there is nothing to show. */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
