/*
 * Runnable that creates a new RefreshCommentsTask, stores it in the owner's refreshTask field and
 * executes it with one null argument.
 */
package com.pelvarex;

class BBScommentsStartRefreshRunnable implements Runnable {
    final BBScomments owner;

    BBScommentsStartRefreshRunnable(BBScomments owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshTask = owner.new RefreshCommentsTask();
        owner.refreshTask.execute((Void) null);
    }
}
