/*
 * Reads facts about the device and the app from system services and the package manager, and turns
 * the failures these calls report into plain values. A refused permission gives null for the
 * device id; an unknown package gives "" or false. getDeviceId, getVersion, getVersionName and
 * isInstalled are other names that forward to these same methods.
 */
package com.solmeria.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Facts about this device and this app: the phone's device id, the Wi-Fi MAC address, the app's
 * version name and whether another app is installed.
 */
public class AppUtils {

	/**
	 * The phone's device id (IMEI), or null when the device has none or the app may not read it.
	 */
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// getDeviceId throws SecurityException when the phone-state permission is not granted;
			// that case becomes null as well.
			return tm == null ? null : tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getDeviceId(Context context) {
		return getImei(context);
	}

	public static String getMacAddress(Context context) {
		// Obtained through the application context rather than the caller's context.
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		// Returns null only when the Wi-Fi service itself is missing; otherwise it returns
		// whatever address the current connection info reports.
		return wifi == null ? null : wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * The versionName of this app's manifest, or "" when the package manager does not know it.
	 */
	public static String getAppVersion(Context context) {
		try {
			// Flags 0 asks for the basic package info only, which is enough for versionName.
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getVersion(Context context) {
		return getAppVersion(context);
	}

	public static String getVersionName(Context context) {
		return getAppVersion(context);
	}

	public static boolean isAppInstalled(String packageName, Context context) {
		try {
			// Only whether the lookup succeeds matters; the returned info is not used.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isInstalled(String packageName, Context context) {
		return isAppInstalled(packageName, context);
	}
}
