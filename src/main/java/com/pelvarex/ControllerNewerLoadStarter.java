/*
 * Each run creates and executes a fresh RefreshTask on a PrizeListFragment and keeps it in
 * refreshTask, because an AsyncTask can execute only once.
 */
package com.pelvarex;

class ControllerNewerLoadStarter implements Runnable {

	final PrizeListFragment controller;

	ControllerNewerLoadStarter(PrizeListFragment controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.refreshTask = controller.new RefreshTask();
		controller.refreshTask.execute(new Void[] { null });

	}

}
