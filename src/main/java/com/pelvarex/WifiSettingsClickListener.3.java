package com.pelvarex;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {
	final TopicListFragment owner;

	WifiSettingsClickListener(TopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Opens the system Wi-Fi settings screen by action, through the fragment's context.
		owner.context.startActivity(new Intent(
				Settings.ACTION_WIFI_SETTINGS));
	}
}
