/*
 * Any message delivered here only dismisses the BBSpublish progress dialog when present and
 * showing. Since dispatchMessage is overridden, posted runnables do not run.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
  final BBSpublish activity;

  DismissHandler(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public void dispatchMessage(Message msg) {
    if (activity.progressDialog != null) {
      if (activity.progressDialog.isShowing()) {
        activity.progressDialog.dismiss();
      }
    }
  }
}
