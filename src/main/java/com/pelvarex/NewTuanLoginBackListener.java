/*
 * Closes the login screen when its back control is clicked and plays the open_main/close_next
 * transition; the owner's context must be an Activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class NewTuanLoginBackListener implements View.OnClickListener {
	final newTuanlogin owner;

	NewTuanLoginBackListener(newTuanlogin local) {
		this.owner = local;
	}

	public void onClick(View view) {
		this.owner.finish();
		((Activity) this.owner.context).overridePendingTransition(
				R.anim.open_main, R.anim.close_next);
	}
}
