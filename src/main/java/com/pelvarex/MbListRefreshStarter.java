/*
 * Runnable that builds a RefreshTask on the MbListFragment, stores it in refreshTask and executes
 * it with a single null argument.
 */
package com.pelvarex;

class MbListRefreshStarter implements Runnable {

    final MbListFragment host;

    MbListRefreshStarter(MbListFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // A new RefreshTask for every pull, since an AsyncTask runs only once.
        host.refreshTask = host.new RefreshTask();
        host.refreshTask.execute(new Void[]{
                null
        });
    }
}
