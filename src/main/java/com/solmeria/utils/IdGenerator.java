/*
 * Reads ANDROID_ID on each call and turns it into a name-based UUID (version 3, MD5), so the same
 * id always gives the same UUID. The random fallback is different on every call.
 */
package com.solmeria.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Makes an id for a device that has neither IMEI nor MAC address: one derived from ANDROID_ID,
 * so it stays the same on this device, or a random one when ANDROID_ID is missing.
 */
public class IdGenerator {

	private final Context context;

	public IdGenerator(Context context) {
		this.context = context;
	}

	public UUID nextId() {
		String androidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null || androidId.length() == 0) {
			return UUID.randomUUID();
		}
		// getBytes uses the platform charset, which on Android is UTF-8.
		return UUID.nameUUIDFromBytes(androidId.getBytes());
	}
}
