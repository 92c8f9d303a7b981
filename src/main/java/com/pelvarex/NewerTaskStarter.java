/*
 * Builds a fresh NewerTopicsTask, stores it in newerLoader and starts it, because an AsyncTask
 * instance executes only once.
 */
package com.pelvarex;

class NewerTaskStarter implements Runnable {
    final TuanListFragment tuanList;

    NewerTaskStarter(TuanListFragment paramTuanListFragment) {
        this.tuanList = paramTuanListFragment;
    }

    public void run() {
        this.tuanList.newerLoader = this.tuanList.new NewerTopicsTask();
        this.tuanList.newerLoader.execute(new Void[]{null});
    }
}
