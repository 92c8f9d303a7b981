package com.pelvarex;

class ListRefreshTaskStarter implements Runnable {

	final newTCList owner;
	
	ListRefreshTaskStarter(newTCList list){
		this.owner = list;
	}
	
	@Override
	public void run() {
		// Each run creates a fresh RefreshTask.
		owner.refreshTask=owner.new RefreshTask();
		owner.refreshTask.execute((Void)null);
	}

}
