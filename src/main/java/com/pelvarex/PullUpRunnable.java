/*
 * Creates a fresh PageLoadTask per pull, since an AsyncTask runs only once, and stores it for
 * onDestroy.
 */
package com.pelvarex;

class PullUpRunnable implements Runnable
{
    final SearchProductFragment fragment;

    PullUpRunnable(SearchProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.loadTask =  this.fragment.new PageLoadTask();

        fragment.loadTask.execute(new Void[]{null});
    }
}
