/*
 * Starts a fresh newer-page load on the list fragment and stores it as its newerTask.
 */
package com.pelvarex;

class LoadNewerRunnable implements Runnable {
	final TuanListFragment4 owner;

	LoadNewerRunnable(TuanListFragment4 local) {
		this.owner = local;
	}

	public void run() {
		// A new task is built on each run because an AsyncTask instance can be executed only once.
		this.owner.newerTask = this.owner.new LoadNewerTask();
		this.owner.newerTask.execute(new Void[]{(Void)null});
	}
}
