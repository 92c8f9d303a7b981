/*
 * Finishes one activity when a dialog button is clicked, when the dialog is cancelled, or when the
 * object is run as a Runnable; all three paths go through run().
 */
package com.Zxing.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Listener that finishes the given activity.
 */
public final class FinishListener
    implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

  private final Activity activityToFinish;

  public FinishListener(Activity activityToFinish) {
    this.activityToFinish = activityToFinish;
  }

  public void onCancel(DialogInterface dialogInterface) {
    run();
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    run();
  }

  public void run() {
    activityToFinish.finish();
  }

}
