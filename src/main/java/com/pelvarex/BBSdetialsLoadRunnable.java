/*
 * Runnable that creates a new MoreTask, stores it in the owner's morenTask field and executes it
 * with one null argument.
 */
package com.pelvarex;

class BBSdetialsLoadRunnable implements Runnable {
    final BBSdetials owner;

    BBSdetialsLoadRunnable(BBSdetials owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.morenTask = owner.new MoreTask();
        owner.morenTask.execute(new Void[] { null });
    }
}
