/*
 * Runnable that builds a fresh LoadMoreTask on newFreeList, stores it in loadMoreTask, and
 * executes it with a single null argument.
 */
package com.pelvarex;

class FreeListStarter implements Runnable {
	final newFreeList list;

	FreeListStarter(newFreeList freeList) {
		list = freeList;
	}

	@Override
	public void run() {
		list.loadMoreTask = list.new LoadMoreTask();
		list.loadMoreTask.execute(new Void[] { null });
	}
}
