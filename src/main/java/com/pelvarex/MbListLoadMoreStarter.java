/*
 * Runnable that builds a fresh LoadMoreTask on the MbListFragment, keeps it in loadMoreTask and
 * executes it with one null argument.
 */
package com.pelvarex;

class MbListLoadMoreStarter implements Runnable {

    final MbListFragment host;

    MbListLoadMoreStarter(MbListFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // An AsyncTask runs only once, so each load-more needs a new instance.
        host.loadMoreTask = host.new LoadMoreTask();
        host.loadMoreTask.execute(new Void[]{
                null
        });
    }
}
