/*
 * Starts a fresh RefreshTask on newFreeList and keeps it in owner.refreshTask; AsyncTask.execute
 * must be called on the UI thread.
 */
package com.pelvarex;

class FreeListRefreshStarter implements Runnable {
    final newFreeList owner;

    FreeListRefreshStarter(newFreeList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each run makes a new RefreshTask, because an AsyncTask instance can execute only once.
        this.owner.refreshTask = owner.new RefreshTask();
        this.owner.refreshTask.execute((Void) null);
    }
}
