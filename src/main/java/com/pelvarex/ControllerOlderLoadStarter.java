/*
 * Each run builds a new LoadMoreTask on a PrizeListFragment, stores it in loadMoreTask and
 * executes it; a used AsyncTask cannot be executed again.
 */
package com.pelvarex;

class ControllerOlderLoadStarter implements Runnable {

	final PrizeListFragment controller;

	ControllerOlderLoadStarter(PrizeListFragment controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.loadMoreTask = controller.new LoadMoreTask();
		controller.loadMoreTask
				.execute(new Void[] { null });

	}

}
