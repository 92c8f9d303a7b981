package com.pelvarex;

/**
 * Runs after a delayed footer pull and creates a fresh LoadMoreTask on the fragment, because an
 * AsyncTask runs only once.
 */
class LoadMoreStarter implements Runnable {
    final MyBbsListFragment fragment;

    LoadMoreStarter(MyBbsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadMoreTask = fragment.new LoadMoreTask();
        fragment.loadMoreTask.execute((Void) null);
    }
}
