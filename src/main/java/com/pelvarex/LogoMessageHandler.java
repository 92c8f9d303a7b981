/*
 * Handler that, for message code 2, adds or updates an update record for each loaded Logo item,
 * then opens the main tab with "1".
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;

class LogoMessageHandler extends Handler {
	final Logo logo;
	LogoMessageHandler(Logo logo) {
		this.logo=logo;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			if (logo.items != null && logo.items.size() > 0) {
				for (int i = 0; i < logo.items.size(); i++) {
					if (logo.appData.hasUpdateRecord(logo.items.get(i).getId())) {
						logo.appData.updateUpdateTime(
								logo.items.get(i).getId(), logo.items
										.get(i).getFlag());
					} else {
						logo.appData.addUpdateRecord(logo.context,
								logo.items.get(i).getId(), logo.items
										.get(i).getTitle(), logo.items.get(i).getFlag());
					}
				}
			}
			break;
		}
		// This sits outside the switch, so every message code, not only 2, opens the main tab.
		logo.openMainTab("1");
		super.handleMessage(msg);
	}

}
