package com.pelvarex;

class StartLoadMoreTask implements Runnable {
	final MyBBSTab tab;

	StartLoadMoreTask(MyBBSTab tab) {
		this.tab = tab;
	}

	public void run() {
		// Builds a new ReloadTask on each run and executes it with a single null argument.
		tab.reloadTask = tab.new ReloadTask();
		tab.reloadTask.execute(new Void[] { null });
	}
}
