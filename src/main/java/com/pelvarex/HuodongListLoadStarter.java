/*
 * Starts a new HuodongLoadMoreTask on each run and stores it in the owner's loadMoreTask field.
 */
package com.pelvarex;

class HuodongListLoadStarter implements Runnable {
    final newHuodongList owner;

    HuodongListLoadStarter(newHuodongList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.loadMoreTask = owner.new HuodongLoadMoreTask();
        this.owner.loadMoreTask.execute((Void) null);
    }
}
