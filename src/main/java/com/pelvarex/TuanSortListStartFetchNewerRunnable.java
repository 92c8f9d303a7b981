/*
 * Each run stores a new FetchNewerTask in the fragment's fetchNewerTask field, replacing the
 * previous reference, and then executes it with one null Void argument.
 */
package com.pelvarex;

/**
 * Builds a new FetchNewerTask each time, because an AsyncTask can run only once.
 */
class TuanSortListStartFetchNewerRunnable implements Runnable {
	TuanSortListFragment activity;
	public TuanSortListStartFetchNewerRunnable(TuanSortListFragment activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.fetchNewerTask = activity.new FetchNewerTask();
		activity.fetchNewerTask.execute((Void)null);
	}
}
