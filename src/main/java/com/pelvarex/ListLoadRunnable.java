/*
 * Handles a footer pull. State 0 starts a LoadOlderTask and moves to state 1. State 2 toasts that
 * the end is reached and ends the footer refresh. State 1 does nothing.
 */
package com.pelvarex;

import com.solmeria.customerControl.ToastUtils;

class ListLoadRunnable implements Runnable {

	final newTCList owner;
	
	ListLoadRunnable(newTCList list){
		this.owner = list;
	}
	
	@Override
	public void run() {
		if(owner.loadState==0){
			owner.loadMoreTask=owner.new LoadOlderTask();
			owner.loadMoreTask.execute((Void)null);	
			owner.loadState=1;
		}else if(owner.loadState==2){
			ToastUtils.showToast(owner.context, "已经到底啦~"); 
			owner.pullToRefreshView.onFooterRefreshComplete();
		}
     }

}
