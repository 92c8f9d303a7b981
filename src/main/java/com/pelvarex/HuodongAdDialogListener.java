/*
 * Passes the retry press back to the huodongAD activity, which runs its page load again through
 * loadPage.
 */
package com.pelvarex;

import android.content.DialogInterface;

/**
 * The no-connection dialog's retry button loads the page again.
 */
class HuodongAdDialogListener implements DialogInterface.OnClickListener {
	final huodongAD activity;

	HuodongAdDialogListener(huodongAD activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.loadPage();
	}
}
