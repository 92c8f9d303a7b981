/*
 * Creates a fresh MyBBSTab.LoadTask on each run, since an AsyncTask executes only once, and starts
 * it.
 */
package com.pelvarex;

class StartLoadMoreTask implements Runnable {
	final MyBBSTab tab;

	StartLoadMoreTask(MyBBSTab tab) {
		this.tab = tab;
	}

	public void run() {
		tab.loadTask = tab.new LoadTask();
		tab.loadTask.execute(new Void[] { null });
	}
}
