/*
 * Creates a fresh RefreshTask on BBSdetials, stores it in refreshTask and executes it.
 */
package com.pelvarex;

class StartLoadRunnable implements Runnable {
  final BBSdetials activity;

  StartLoadRunnable(BBSdetials activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // A new instance is made on each run because an AsyncTask can execute only once.
    activity.refreshTask = activity. new RefreshTask();
    activity.refreshTask.execute(new Void[] { null });
  }
}
