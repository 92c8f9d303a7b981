/*
 * Keeps one delayed FinishListener posted on a Handler of the creating thread. The constructor
 * arms it, onActivity moves the deadline to 300,000 ms from now, and only shutdown cancels it.
 */
package com.Zxing.decode;

import android.app.Activity;
import android.os.Handler;

/**
 * Finishes the activity when nothing has been scanned for five minutes.
 */
public final class InactivityTimer {

  private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

  private final Handler handler = new Handler();
  private final FinishListener finishListener;

  public InactivityTimer(Activity activity) {
    finishListener = new FinishListener(activity);
    onActivity();
  }

  /**
   * Starts the quiet period again.
   */
  public void onActivity() {
    handler.removeCallbacks(finishListener);
    handler.postDelayed(finishListener, INACTIVITY_DELAY_MS);
  }

  public void shutdown() {
    handler.removeCallbacks(finishListener);
  }

}
