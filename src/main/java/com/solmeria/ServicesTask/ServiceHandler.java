/*
 * Receives the messages that MainService's worker posts and hands msg.obj to a registered activity
 * that implements ResultCallback. msg.obj is the fetched list, or null on failure; the message
 * type chooses the activity.
 */
package com.solmeria.ServicesTask;

import android.os.Handler;
import android.os.Message;

import com.solmeria.base.ResultCallback;

class ServiceHandler extends Handler {

	final MainService service;

	ServiceHandler(final MainService service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		// Type 1 results fill the side menu of MainActivity.
		case 1:
			ResultCallback mainCallback = (ResultCallback) MainService
					.findActivity("MainActivity");
			if (mainCallback != null)
				mainCallback.onResult(1, msg.obj);
			break;

		// Type 2 goes to the entry whose class name contains newFindTabFragment. Other types are
		// ignored, and a matched entry that doesn't implement ResultCallback throws
		// ClassCastException.
		case 2:
			ResultCallback findCallback = (ResultCallback) MainService
					.findActivity("newFindTabFragment");
			if (findCallback != null)
				findCallback.onResult(2, msg.obj);
			break;
		}
	}
}
