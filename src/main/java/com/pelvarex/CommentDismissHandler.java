/*
 * Any message delivered here dismisses the BBSCommentpublish progress dialog if it exists and is
 * showing. Because dispatchMessage is overridden, posted runnables are never run.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;

class CommentDismissHandler extends Handler {
  final BBSCommentpublish activity;

  CommentDismissHandler(BBSCommentpublish activity) {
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
