/*
 * Job run for Logo.ItemLoader that requests the user profile with the current user id of Logo.
 * When a profile comes back, it stores that profile's user id and mm number in AppPrefs, and sets
 * Banduser to "1" when both band fields are non-empty.
 */
package com.pelvarex;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.UserInfo;

import org.json.JSONException;

class RegisterDeviceTask implements Runnable {
	final Logo.ItemLoader registerWorker;

	RegisterDeviceTask(Logo.ItemLoader registerWorker) {
		this.registerWorker = registerWorker;
	}

	public void run() {
		try {
			final UserInfo userInfo = ApiResponseParser.getUserProfile("2",
					"mmls" + registerWorker.logo.mid,
					registerWorker.logo.mid,registerWorker.logo.phoneNumber,
					registerWorker.logo.versionInfo, "0",
					registerWorker.logo.userId, registerWorker.logo.context);
			if (userInfo != null) {
				if (!userInfo.getBandName().equals("")
						&& !userInfo.getBandImg().equals("")) {
					AppPrefs
							.setBanduser(registerWorker.logo.context,"1");
				}
				AppPrefs.setUserId(
						registerWorker.logo.context, userInfo.getUserId());
				AppPrefs.setMmNumber(registerWorker.logo.context,
						userInfo.getMmNumber());
			}
		} catch (JSONException e) {
			// A parse failure is only printed, and the preferences stay unchanged.
			e.printStackTrace();
		}
	}
}
