package com.pelvarex;

class StartRefreshTask implements Runnable {
	final MyBBSTab tab;

	StartRefreshTask(MyBBSTab tab) {
		this.tab = tab;
	}

	public void run() {
		// Builds a new LoadTask on each run and executes it with a single null argument.
		tab.loadTask = tab.new LoadTask();
		tab.loadTask.execute(new Void[] { null });
	}
}
