/*
 * Runnable that calls the activity's shareContent with true and null and prints the stack trace of
 * any exception it throws.
 */
package com.pelvarex;

/**
 * Runs the share off the UI thread, since it may download the share image first.
 */
class HuodongAdLoader implements Runnable {
	final huodongAD activity;

	HuodongAdLoader(huodongAD activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Failures are only logged.
			activity.shareContent(true, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
