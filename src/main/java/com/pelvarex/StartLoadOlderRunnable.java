/*
 * Creates a fresh LoadOlderTask on the given fragment, stores it in loadOlderTask and starts it;
 * onFooterRefresh posts it after a delay.
 */
package com.pelvarex;

class StartLoadOlderRunnable implements Runnable {
	TuanListFragment2 activity;
	public StartLoadOlderRunnable(TuanListFragment2 activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.loadOlderTask = activity.new LoadOlderTask();  
		activity.loadOlderTask.execute((Void)null);
	}
}
