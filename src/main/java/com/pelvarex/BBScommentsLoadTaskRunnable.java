/*
 * Runnable that creates a new LoadMoreCommentsTask, stores it in the owner's loadMoreTask field
 * and executes it with one null argument.
 */
package com.pelvarex;

class BBScommentsLoadTaskRunnable implements Runnable {
    final BBScomments owner;

    BBScommentsLoadTaskRunnable(BBScomments owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadMoreTask = owner.new LoadMoreCommentsTask();
        owner.loadMoreTask.execute((Void) null);
    }
}
