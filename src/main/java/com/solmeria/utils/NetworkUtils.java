/*
 * Asks ConnectivityManager for the active network. A missing service or no active network both
 * count as offline.
 */
package com.solmeria.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * Whether the device has an active network that is available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		}
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// isAvailable says the network could be used, not that a connection is established.
		return info != null && info.isAvailable();
	}
}
