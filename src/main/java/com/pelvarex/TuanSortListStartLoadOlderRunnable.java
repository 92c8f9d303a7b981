/*
 * Each run stores a new LoadOlderTask in the fragment's loadOlderTask field, replacing the
 * previous reference, and then executes it with one null Void argument.
 */
package com.pelvarex;

/**
 * Builds a new LoadOlderTask each time, because an AsyncTask can run only once.
 */
class TuanSortListStartLoadOlderRunnable implements Runnable {
	TuanSortListFragment activity;
	public TuanSortListStartLoadOlderRunnable(TuanSortListFragment activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.loadOlderTask = activity.new LoadOlderTask();  
		activity.loadOlderTask.execute((Void)null);
	}
}
