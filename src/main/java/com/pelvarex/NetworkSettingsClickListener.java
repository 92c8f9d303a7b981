/*
 * On click, opens the system Wi-Fi settings screen from the owning ShopListFragment's context;
 * checkNetwork attaches this listener to the offline status text.
 */
package com.pelvarex;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class NetworkSettingsClickListener implements View.OnClickListener {
	
	ShopListFragment owner;
	
	NetworkSettingsClickListener(ShopListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

}
