/*
 * Creates a new JXLoadMoreTask on each run, stores it in loadMoreTask and executes it.
 */
package com.pelvarex;

class JXListLoadStarter implements Runnable {
    final newJXList owner;

    JXListLoadStarter(newJXList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.loadMoreTask = owner.new JXLoadMoreTask();
        this.owner.loadMoreTask.execute((Void) null);
    }
}
