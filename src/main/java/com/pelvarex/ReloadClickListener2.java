package com.pelvarex;

import android.view.View;

/**
 * Retry action of the load state view; reruns the initial load.
 */
class ReloadClickListener2 implements View.OnClickListener {

	final MessageListFragment controller;

	ReloadClickListener2(MessageListFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.reloadInitial();
	}

}
