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
		notification.tickerText = "This is text notication";

		// Tapping the notification reopens UseNotification; the request code and flags are both 0.
		PendingIntent contentIntent = PendingIntent.getActivity(owner, 0,
				new Intent(owner, UseNotification.class), 0);
		notification.setLatestEventInfo(owner, "Notification",
				"Content of Notification Demo", contentIntent);
		// All demo buttons share id 0, so each post replaces the previous notification.
		owner.notificationManager.notify(0, notification);
	}
}
