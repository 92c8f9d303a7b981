/*
 * Click listener that reruns the first-page load of a MessageListFragmentAlt through its
 * reloadInitial.
 */
package com.pelvarex;

import android.view.View;

class ReloadClickListenerAlt implements View.OnClickListener {

	final MessageListFragmentAlt controller;

	ReloadClickListenerAlt(MessageListFragmentAlt controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.reloadInitial();
	}

}
