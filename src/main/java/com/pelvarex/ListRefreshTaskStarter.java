/*
 * Stores a newly built LoadNewerTask in the list's refreshTask and executes it with one null
 * argument.
 */
package com.pelvarex;

class ListRefreshTaskStarter implements Runnable {

	final newTCList owner;
	
	ListRefreshTaskStarter(newTCList list){
		this.owner = list;
	}
	
	@Override
	public void run() {
		// Each run creates a fresh LoadNewerTask.
		owner.refreshTask=owner.new LoadNewerTask();
		owner.refreshTask.execute((Void)null);
	}

}
