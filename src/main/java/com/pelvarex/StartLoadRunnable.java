package com.pelvarex;

class StartLoadRunnable implements Runnable {
  final BBSdetials activity;

  StartLoadRunnable(BBSdetials activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // An AsyncTask instance runs only once, so every run creates a fresh task.
    activity.loadTask = activity. new LoadCommentsTask();
    activity.loadTask.execute(new Void[] { null });
  }
}
