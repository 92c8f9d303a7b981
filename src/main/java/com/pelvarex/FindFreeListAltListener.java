/*
 * Click handler that opens newFreeList, copying version, user id and sid from the
 * newFindTabFragment into a bundle, then plays the platform slide animation.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FindFreeListAltListener implements View.OnClickListener {
	final newFindTabFragment fragment;

	FindFreeListAltListener(newFindTabFragment findTabFragment) {
		fragment = findTabFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.appContext,
				newFreeList.class);
		// The keys are lower-case "userid" and "sid", and newFreeList has to read the same names.
		Bundle bundle = new Bundle();
		bundle.putString("version", fragment.version);
		bundle.putString("userid", fragment.userId);
		bundle.putString("sid", fragment.sid);
		intent.putExtras(bundle);
		// The cast that follows requires appContext to be an Activity.
		fragment.appContext.startActivity(intent);
		((Activity) fragment.appContext).overridePendingTransition(
				android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
