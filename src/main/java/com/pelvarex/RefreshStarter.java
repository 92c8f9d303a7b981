/*
 * Runs after a delayed header pull and creates a new RefreshTask on the fragment each time,
 * because an AsyncTask can run only once.
 */
package com.pelvarex;

class RefreshStarter implements Runnable {
    final MyBbsListFragment fragment;

    RefreshStarter(MyBbsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshTask = fragment.new RefreshTask();
        fragment.refreshTask.execute((Void) null);
    }
}
