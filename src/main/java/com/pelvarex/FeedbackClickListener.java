/*
 * Opens the Umeng feedback screen from the given activity, first making its back button visible.
 */
package com.pelvarex;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
  final android.app.Activity activity;

  FeedbackClickListener(android.app.Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // This is set before the screen opens so the setting applies to it.
    com.umeng.fb.UMFeedbackService.setGoBackButtonVisible();
    com.umeng.fb.UMFeedbackService.openUmengFeedbackSDK(activity);
  }
}
