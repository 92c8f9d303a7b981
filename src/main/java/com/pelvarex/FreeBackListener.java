/*
 * Back-button handler for newFreeList. It removes the list from the shared ActivityStack, then
 * sets the open_main/close_next transition.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

import com.solmeria.base.ActivityStack;

class FreeBackListener implements View.OnClickListener {
	final newFreeList list;

	FreeBackListener(newFreeList freeList) {
		list = freeList;
	}

	@Override
	public void onClick(View v) {
		// The transition is set after the removal and goes through list.context, which must be an
		// Activity.
		ActivityStack.getInstance().removeActivity(list);
		((Activity) list.context).overridePendingTransition(R.anim.open_main,
				R.anim.close_next);
	}
}
