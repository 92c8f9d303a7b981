/*
 * Sends a click on the retry view to the fragment's reloadInitial. It keeps no state apart from
 * the fragment reference.
 */
package com.pelvarex;

import android.view.View;

/**
 * Retry action of the load state view; reruns the initial load.
 */
class MessageListReloadClickListener implements View.OnClickListener {

	final MessageListFragment controller;

	MessageListReloadClickListener(MessageListFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.reloadInitial();
	}

}
