/*
 * Clears one image on the handler's thread. The message's "Position" extra serves as a view id in
 * the BBSphotos layout, and that ImageView's bitmap is set to null.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ClearImageHandler extends Handler {
  final BBSphotos activity;

  ClearImageHandler(BBSphotos activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Bundle.getInt returns 0 when "Position" is absent.
    int id = msg.getData().getInt("Position");
    ImageView view = (ImageView) activity.findViewById(id);
    view.setImageBitmap(null);
  }
}
