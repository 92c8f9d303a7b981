/*
 * Button handler that removes notification id 0, the id under which every other UseNotification
 * button posts.
 */
package com.solmeria.ServicesTask;

import android.view.View;

class CancelNotifyListener implements View.OnClickListener {

	final UseNotification owner;

	CancelNotifyListener(final UseNotification owner) {
		super();
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.notificationManager.cancel(0);
	}
}
