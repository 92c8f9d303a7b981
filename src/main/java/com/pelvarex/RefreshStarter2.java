package com.pelvarex;

class RefreshStarter2 implements Runnable {

    final MbListFragment host;

    RefreshStarter2(MbListFragment host) {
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
