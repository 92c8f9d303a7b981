/*
 * Dialog button that dismisses the dialog and opens the system wireless settings screen by its
 * action string, so the user can fix the connection problem that showNoSignalDialog reports.
 */
package com.solmeria.ServicesTask;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsListener implements
		android.content.DialogInterface.OnClickListener {

	private final Context context;

	WirelessSettingsListener(final Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		context.startActivity(new Intent(
				"android.settings.WIRELESS_SETTINGS"));
	}
}
