/*
 * Runs after a header pull on MessageListFragmentAlt and starts a new NewerLoadTask each time,
 * since an AsyncTask executes once.
 */
package com.pelvarex;

class NewerLoadStarterAlt implements Runnable {

	final MessageListFragmentAlt controller;

	NewerLoadStarterAlt(MessageListFragmentAlt controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.newerTask = controller.new NewerLoadTask();
		controller.newerTask.execute(new Void[] { null });

	}

}
