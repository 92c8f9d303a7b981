/*
 * Runs after a footer pull and executes a new OlderLoadTask on the MessageListFragment; a used
 * AsyncTask cannot be executed again.
 */
package com.pelvarex;

class OlderLoadStarter implements Runnable {

	final MessageListFragment controller;

	OlderLoadStarter(MessageListFragment controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.olderTask = controller.new OlderLoadTask();
		controller.olderTask.execute(new Void[] { null });
	}

}
