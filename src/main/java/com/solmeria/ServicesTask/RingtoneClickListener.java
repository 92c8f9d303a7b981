package com.solmeria.ServicesTask;

import android.app.Notification;
import android.media.RingtoneManager;
import android.view.View;

class RingtoneClickListener implements View.OnClickListener {

	final UseNotification owner;

	RingtoneClickListener(final UseNotification owner) {
		super();
		this.owner = owner;
	}

	public void onClick(View view) {
		Notification notification = new Notification();
		notification.icon = android.R.drawable.ic_dialog_info;
		// Uses the device's default ringtone as the sound (none when the device has no ringtone
		// set), posted under the shared id 0.
		notification.sound = RingtoneManager
				.getActualDefaultRingtoneUri(owner, RingtoneManager.TYPE_RINGTONE);
		owner.notificationManager.notify(0, notification);
	}
}
