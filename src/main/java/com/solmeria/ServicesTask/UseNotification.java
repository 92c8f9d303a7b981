/*
 * Test screen with five buttons, each acting on notification id 0: plain notification, ringtone,
 * vibration, LED blink and cancel. The listener fields are built at construction time with a
 * reference to this activity. They read notificationManager only when clicked, which can only
 * happen after onCreate has fetched it and bound the buttons.
 */
package com.solmeria.ServicesTask;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;
import android.widget.Button;

import com.pelvarex.R;

public class UseNotification extends Activity {

	private Button notifyButton;
	private Button ringtoneButton;
	private Button vibrateButton;
	private Button ledButton;
	private Button cancelButton;
	/**
	 * Shared by all listeners and null until onCreate; no button is bound before it is set, so a
	 * click never sees null.
	 */
	NotificationManager notificationManager;
	public android.view.View.OnClickListener notifyListener = new NotifyClickListener(
			this);
	public android.view.View.OnClickListener ringtoneListener = new RingtoneClickListener(
			this);
	public android.view.View.OnClickListener vibrateListener = new VibrateClickListener(
			this);
	public android.view.View.OnClickListener ledListener = new LedClickListener(
			this);
	public android.view.View.OnClickListener cancelListener = new CancelNotifyListener(
			this);

	public UseNotification() {
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.use_notification);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notifyButton = (Button) findViewById(R.id.notify);
		ringtoneButton = (Button) findViewById(R.id.ringtone);
		vibrateButton = (Button) findViewById(R.id.vibrate);
		ledButton = (Button) findViewById(R.id.led);
		cancelButton = (Button) findViewById(R.id.cancel);
		// Must run last: before findViewById fills the button fields, setOnClickListener would
		// throw NullPointerException.
		bindButtons();

	}

	public void bindButtons() {
		notifyButton.setOnClickListener(notifyListener);
		ringtoneButton.setOnClickListener(ringtoneListener);
		vibrateButton.setOnClickListener(vibrateListener);
		ledButton.setOnClickListener(ledListener);
		cancelButton.setOnClickListener(cancelListener);
	}
}
