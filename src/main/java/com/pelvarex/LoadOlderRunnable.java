/*
 * Starts a fresh older-page load on the list fragment and stores it as its olderTask.
 */
package com.pelvarex;

class LoadOlderRunnable implements Runnable {
	final TuanListFragment4 owner;

	LoadOlderRunnable(TuanListFragment4 local) {
		this.owner = local;
	}

	public void run() {
		// A new task is needed on each footer pull, since an AsyncTask instance runs only once.
		this.owner.olderTask = this.owner.new LoadOlderTask();
		this.owner.olderTask.execute(new Void[]{(Void)null});
	}
}
