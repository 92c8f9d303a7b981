/*
 * Creates a fresh FetchNewerTask on the given fragment, stores it in fetchNewerTask and starts it;
 * onHeaderRefresh posts it after a delay.
 */
package com.pelvarex;

class StartFetchNewerRunnable implements Runnable {
	TuanListFragment2 activity;
	public StartFetchNewerRunnable(TuanListFragment2 activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.fetchNewerTask = activity.new FetchNewerTask();
		activity.fetchNewerTask.execute((Void)null);
	}
}
