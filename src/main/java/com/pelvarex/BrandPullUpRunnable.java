/*
 * Builds a new PageLoadTask on each pull, since an AsyncTask runs once, and keeps it for
 * onDestroy.
 */
package com.pelvarex;

class BrandPullUpRunnable implements Runnable
{
    final SearchBrandFragment fragment;

    BrandPullUpRunnable(SearchBrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.loadTask =  this.fragment.new PageLoadTask();

        fragment.loadTask.execute(new Void[]{null});
    }
}
