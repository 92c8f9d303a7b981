/*
 * Creates and runs a new newer-page load task on TuanListFragment3 and stores it in loadNewerTask.
 */
package com.pelvarex;

class OwnerTaskStarter implements Runnable {
	final TuanListFragment3 owner;

	OwnerTaskStarter(TuanListFragment3 local) {
		this.owner = local;
	}

	public void run() {
		this.owner.loadNewerTask = this.owner.new LoadNewerTask();
		this.owner.loadNewerTask.execute(new Void[]{(Void)null});
	}
}
