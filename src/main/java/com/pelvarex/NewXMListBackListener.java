/*
 * Closes the list screen when its back control is clicked and plays the open_main/close_next
 * transition through its Activity context.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class NewXMListBackListener implements View.OnClickListener {
	final newXMList owner;

	NewXMListBackListener(newXMList local) {
		this.owner = local;
	}

	public void onClick(View view) {
		this.owner.finish();
		((Activity) this.owner.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
}
