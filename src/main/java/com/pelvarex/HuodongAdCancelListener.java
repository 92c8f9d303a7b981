/*
 * Logs the cancel press and finishes the huodongAD activity it was built with.
 */
package com.pelvarex;

import android.content.DialogInterface;
import android.util.Log;

/**
 * The no-connection dialog's cancel button closes the page.
 */
class HuodongAdCancelListener implements DialogInterface.OnClickListener {
	final huodongAD activity;

	HuodongAdCancelListener(huodongAD activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Log.i(getClass().getSimpleName(), "Cancel...");
		// finish ends the whole screen and not only the dialog.
		activity.finish();
	}
}
