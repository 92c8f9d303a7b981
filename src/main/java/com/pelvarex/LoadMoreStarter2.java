package com.pelvarex;

class LoadMoreStarter2 implements Runnable {

    final MbListFragment host;

    LoadMoreStarter2(MbListFragment host) {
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
