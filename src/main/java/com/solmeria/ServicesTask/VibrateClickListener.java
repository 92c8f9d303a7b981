/*
 * Posts notification id 0 that only vibrates, replacing any earlier notification under that id.
 */
package com.solmeria.ServicesTask;

import android.app.Notification;
import android.view.View;

class VibrateClickListener implements View.OnClickListener {

	final UseNotification owner;

	VibrateClickListener(final UseNotification owner) {
		super();
		this.owner = owner;
	}

	public void onClick(View view) {
		Notification notification = new Notification();
		notification.icon = android.R.drawable.ic_dialog_info;
		// Read as wait, vibrate, pause, vibrate in ms: start at once, vibrate 100, pause 200,
		// vibrate 300.
		long aVibrate[] = { 0, 100, 200, 300 };
		notification.vibrate = aVibrate;
		owner.notificationManager.notify(0, notification);
	}
}
