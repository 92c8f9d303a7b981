/*
 * Runs after a footer pull on MessageListFragmentAlt and starts a fresh OlderLoadTask, since each
 * AsyncTask runs once.
 */
package com.pelvarex;

class OlderLoadStarterAlt implements Runnable {

	final MessageListFragmentAlt controller;

	OlderLoadStarterAlt(MessageListFragmentAlt controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.olderTask = controller.new OlderLoadTask();
		controller.olderTask.execute(new Void[] { null });
	}

}
