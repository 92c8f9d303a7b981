package com.pelvarex;

/**
 * Builds a new LoadOlderTask each time, because an AsyncTask can run only once.
 */
class StartLoadOlderRunnable2 implements Runnable {
	TuanSortListFragment activity;
	public StartLoadOlderRunnable2(TuanSortListFragment activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.loadOlderTask = activity.new LoadOlderTask();  
		activity.loadOlderTask.execute((Void)null);
	}
}
