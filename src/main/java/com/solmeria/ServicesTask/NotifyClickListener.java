/*
 * Posts notification id 0 with ticker text, a title and a body written directly into the extras
 * bundle. This replaces whatever the other UseNotification buttons posted under that id. Its
 * content intent is immutable, so a later sender cannot alter it.
 */
package com.solmeria.ServicesTask;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

class NotifyClickListener implements android.view.View.OnClickListener {

	final UseNotification owner;

	NotifyClickListener(final UseNotification owner) {
		super();
		this.owner = owner;
	}

	public void onClick(View view) {
		Notification notification = new Notification();
		notification.icon = android.R.drawable.ic_dialog_info;
		notification.tickerText = "This is text notication";

		// Tapping the notification reopens UseNotification; the request code is 0.
		PendingIntent contentIntent = PendingIntent.getActivity(owner, 0,
				new Intent(owner, UseNotification.class), PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = contentIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, "Notification");
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, "Content of Notification Demo");
		owner.notificationManager.notify(0, notification);
	}
}
