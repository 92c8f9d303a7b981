/*
 * Runs after the scroll listener's one-second delay. Only when loadState is 0 does it show the
 * loading footer and start a LoadOlderTask.
 */
package com.pelvarex;

class ListLoadMoreTask implements Runnable {

	final ListScrollListener owner;
	
	ListLoadMoreTask(ListScrollListener listScrollListener){
		this.owner = listScrollListener;
	}
	
	@Override
	public void run() {
		if(owner.owner.loadState==0){
			owner.owner.loadStateView.showLoading();
			owner.owner.loadMoreTask=owner.owner.new LoadOlderTask();
			owner.owner.loadMoreTask.execute((Void)null);
			// Setting loadState to 1 makes any later delayed run skip the block until the state is
			// reset.
			owner.owner.loadState=1;
		}
	}

}
