/*
 * Click handler that opens CaptureActivity from the newFindTabFragment's context, passing the
 * fragment's user id and version as extras, then plays the platform slide animation.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.Zxing.myActivity.CaptureActivity;

class FindCaptureListener implements View.OnClickListener {
	final newFindTabFragment fragment;

	FindCaptureListener(newFindTabFragment findTabFragment) {
		fragment = findTabFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.appContext,
				CaptureActivity.class);
		intent.putExtra("userid", fragment.userId);
		intent.putExtra("version", fragment.version);
		// appContext is cast to Activity right after the start, so it must be an Activity and not
		// an application context.
		fragment.appContext.startActivity(intent);
		((Activity) fragment.appContext).overridePendingTransition(
				android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
