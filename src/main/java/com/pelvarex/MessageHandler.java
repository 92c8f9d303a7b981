/*
 * Reports BBSphotos results through the "msg" extra. A missing value is ignored, an empty one
 * rebuilds the photo views and position label, and anything else is shown as a toast.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MessageHandler extends Handler {
  final BBSphotos activity;

  MessageHandler(BBSphotos activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    String message = msg.getData().getString("msg");
    if (message == null) {
      return;
    }
    if (message == "") {
      activity.addPhotoViews();
      // The label counts from 1: currentIndex 0 with 5 photos reads "1/5".
      activity.pageIndicator.setText(BBSphotos.currentIndex + 1 + "/" + BBSphotos.photos.size());
    } else {
      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
  }
}
