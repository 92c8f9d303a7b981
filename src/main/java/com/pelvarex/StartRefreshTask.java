/*
 * Builds a new MyBBSTab.ReloadTask, stores it in reloadTask and executes it with a single null
 * argument.
 */
package com.pelvarex;

class StartRefreshTask implements Runnable {
	final MyBBSTab tab;

	StartRefreshTask(MyBBSTab tab) {
		this.tab = tab;
	}

	public void run() {
		tab.reloadTask = tab.new ReloadTask();
		tab.reloadTask.execute(new Void[] { null });
	}
}
