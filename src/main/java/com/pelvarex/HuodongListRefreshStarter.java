/*
 * Creates a new HuodongRefreshTask on each run, keeps it in refreshTask and executes it with no
 * arguments.
 */
package com.pelvarex;

class HuodongListRefreshStarter implements Runnable {
    final newHuodongList owner;

    HuodongListRefreshStarter(newHuodongList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.refreshTask = owner.new HuodongRefreshTask();
        this.owner.refreshTask.execute((Void) null);
    }
}
