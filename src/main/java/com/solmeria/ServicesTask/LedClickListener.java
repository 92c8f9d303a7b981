/*
 * Posts notification id 0 that blinks the LED for 300 ms on and 1000 ms off, replacing whatever
 * was shown under that id. FLAG_SHOW_LIGHTS makes the LED fields take effect.
 */
package com.solmeria.ServicesTask;

import android.app.Notification;
import android.view.View;

class LedClickListener implements android.view.View.OnClickListener {

	final UseNotification owner;

	LedClickListener(final UseNotification owner) {
		super();
		this.owner = owner;
	}

	public void onClick(View view) {
		Notification notification = new Notification();
		notification.icon = android.R.drawable.ic_dialog_info;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		// ARGB order: alpha ff (opaque), red 00, green ff, blue 00, giving green.
		notification.ledARGB = 0xff00ff00;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		owner.notificationManager.notify(0, notification);
	}
}
