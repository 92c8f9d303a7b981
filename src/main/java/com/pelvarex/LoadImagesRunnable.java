/*
 * Background task that swaps the newphotos list for the productimgs list from the launching
 * intent, waits a fixed 2 seconds, then posts message 1 to the activity's handler.
 */
package com.pelvarex;

import android.os.Bundle;
import android.os.Message;

import java.util.List;

class LoadImagesRunnable implements Runnable {
	final newphotos activity;

	LoadImagesRunnable(newphotos activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bundle extras = activity.getIntent().getExtras();
		// The old list is emptied before its reference is replaced.
		if (activity.photos != null) {
			activity.photos.clear();
			activity.photos = null;
		}

		activity.photos = (List) extras
				.getSerializable("productimgs");
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message completeMsg = activity.handler.obtainMessage();
		completeMsg.what = 1;
		activity.handler.sendMessage(completeMsg);
	}
}
