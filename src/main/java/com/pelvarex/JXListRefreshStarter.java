/*
 * Creates a new JXRefreshTask on each run, stores it in refreshTask and executes it.
 */
package com.pelvarex;

class JXListRefreshStarter implements Runnable {
    final newJXList owner;

    JXListRefreshStarter(newJXList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.refreshTask = owner.new JXRefreshTask();
        this.owner.refreshTask.execute((Void) null);
    }
}
