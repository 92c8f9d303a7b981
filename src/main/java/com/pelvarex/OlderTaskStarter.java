/*
 * Builds a fresh OlderTopicsTask, stores it in olderLoader and starts it, because an AsyncTask
 * instance executes only once.
 */
package com.pelvarex;

class OlderTaskStarter implements Runnable {
    final TuanListFragment tuanList;

    OlderTaskStarter(TuanListFragment paramTuanListFragment) {
        this.tuanList = paramTuanListFragment;
    }

    public void run() {
        this.tuanList.olderLoader = this.tuanList.new OlderTopicsTask();
        this.tuanList.olderLoader.execute(new Void[]{null});
    }
}
