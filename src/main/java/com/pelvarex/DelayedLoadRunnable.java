/*
 * Runs after the footer-refresh delay to create a new LoadOlderTask, store it in the owning
 * fragment and start it.
 */
package com.pelvarex;

class DelayedLoadRunnable implements Runnable {
	
	
	final TuanListFragment3  owner;
	
	 DelayedLoadRunnable(TuanListFragment3 owner) {
		this.owner = owner;
	 }

	@Override
	public void run() {
		owner.loadOlderTask = owner.new LoadOlderTask();
    	owner.loadOlderTask.execute(new Void[] { null });
	}

}
