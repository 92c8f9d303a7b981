/*
 * Runnable that hands the outer BBScomments' comments list to its commentAdapter, reaching that
 * screen through the RefreshCommentsTask's owner field.
 */
package com.pelvarex;

class BBScommentsRefreshRunnable implements Runnable {
    final BBScomments.RefreshCommentsTask owner;

    BBScommentsRefreshRunnable(BBScomments.RefreshCommentsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.commentAdapter.setComments(owner.owner.comments);
    }
}
