/*
 * Passes a click straight to BBSpublish.takePhoto(), with no checks of its own.
 */
package com.pelvarex;

import android.view.View;

class PublishClickListener implements View.OnClickListener {
  final BBSpublish activity;

  PublishClickListener(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.takePhoto();
  }
}
