/*
 * Startup login work for the Logo screen. In the background it reads the stored user id and mm
 * number. If either is missing it requests a new user profile; otherwise it restores the saved
 * session id and loads items through Logo.ItemLoader. onPostExecute then picks the next screen:
 * loaded items are recorded and the screen opens with "1", a new profile is saved and it opens
 * with "0", and otherwise a network toast is shown and it opens with "". Welcome opens when no
 * state is stored, the main tab otherwise.
 */
package com.pelvarex;

import android.os.AsyncTask;
import android.util.Log;

import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;

import org.json.JSONException;

class LogoLoginTask extends AsyncTask<Void, Void, Void> {
	final Logo logo;

	LogoLoginTask(Logo logo) {
		this.logo = logo;
	}

	@SuppressWarnings("unused")
	@Override
	protected Void doInBackground(Void... params) {
		logo.settings = AppPrefs.getUserId(logo.context);
		logo.userPrefs = AppPrefs.getMmNumber(logo.context);
		if (logo.settings.get("userid") == null
				|| "" == logo.settings.get("userid")
				|| "" == logo.userPrefs.get("mmNum")
				|| logo.userPrefs.get("mmNum") == null) {

			try {
				if (logo.items != null) {
					logo.items.clear();
				}
				// Clearing items first makes onPostExecute skip the items branch and use the
				// profile fetched here, requested with user id "0".
				logo.user = ApiResponseParser.getUserProfile("2",
						"mmls" + logo.mid, logo.mid,logo.phoneNumber, logo.versionInfo, "0",
						"0", logo.context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		logo.userId = (String) logo.settings.get("userid");
		logo.channel = (String) logo.userPrefs.get("mmNum");
		logo.cacheMap = AppPrefs.getSid(logo.context);

		// sessionId keeps its previous value when no sid is stored.
		if (logo.cacheMap.get("sid") == null
				|| "" == logo.cacheMap.get("sid")) {

		} else {
			logo.sessionId = (String) logo.cacheMap.get("sid");
		}

		logo.new ItemLoader().loadItems();
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (logo.items != null && logo.items.size() > 0) {
			for (int i = 0; i < logo.items.size(); i++) {
				// Each item either updates the time and flag of its existing record or, when its
				// id has no record, adds one with its title.
				if (logo.appData.hasUpdateRecord(logo.items.get(i).getId())) {
					logo.appData.updateUpdateTime(logo.items.get(i)
							.getId(), logo.items.get(i).getFlag());
				} else {
					logo.appData.addUpdateRecord(logo.context, logo.items
							.get(i).getId(), logo.items.get(i).getTitle(),
							logo.items.get(i).getFlag());
				}
			}

			logo.settings = AppPrefs
					.getState(logo.context);
			if (logo.settings.get("state") == null
					|| "" == logo.settings.get("state")) {
				logo.openWelcome("1");
			} else {
				logo.openMainTab("1");
			}
		} else {
			if (logo.user != null && logo.user.getUserId() != null && !logo.user.getUserId().equals("")) {
				AppPrefs.setUserId(logo.context, logo.user.getUserId());
				logo.userId = logo.user.getUserId();
				Log.e("新id", logo.userId);
				AppPrefs.setMmNumber(logo.context, logo.user
						.getMmNumber());
				logo.channel = logo.user.getMmNumber();
				AppPrefs.setSid(logo.context,
						logo.user.getSid());
				logo.sessionId = logo.user.getSid();
				AppPrefs.setMoney(logo.context,
						logo.user.getMoney());
				logo.user = null;

				logo.settings = AppPrefs
						.getState(logo.context);
				if (logo.settings.get("state") == null
						|| "" == logo.settings.get("state")) {
					logo.openWelcome("0");
				} else {
					logo.openMainTab("0");
				}
				// Alias and tags are set on a separate thread after the next screen has been
				// opened.
				new Thread(new RefreshAfterLoginTask(this)).start();
			} else {
				
				ToastUtils.showToast(
						logo.context, "网速不给力哦~");
				logo.settings = AppPrefs
						.getUserId(logo.context);
				// Falls back to user id "0" when nothing is stored.
				if (logo.settings.get("userid") == null
						|| "" == logo.settings.get("userid")) {
					logo.userId = "0";
				} else {
					logo.userId = (String) logo.settings.get("userid");
				}
				logo.settings = AppPrefs
						.getState(logo.context);

				if (logo.settings.get("state") == null
						|| "" == logo.settings.get("state")) {
					logo.openWelcome("");
				} else {
					logo.openMainTab("");
				}
			}

		}
	}
}
