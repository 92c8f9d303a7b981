/*
 * Starts a new LoadMoreTask for the owner list; a fresh instance is needed because an AsyncTask
 * can execute only once.
 */
package com.pelvarex;

class StartBottomLoader implements Runnable {

    final newXMList owner;

    StartBottomLoader(newXMList xmList) {
        this.owner = xmList;
    }

    @Override
    public void run() {
        owner.loadMoreTask = owner.new LoadMoreTask();
        owner.loadMoreTask.execute(new Void[]{null});
    }

}
