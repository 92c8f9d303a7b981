/*
 * Acts only on a touch-down while the emoticon pager is showing. It then disables the photo,
 * camera and emoticon buttons, hides the pager and panel, and hides the keyboard. Every other
 * touch changes nothing.
 */
package com.pelvarex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DisableEditorTouchListener implements View.OnTouchListener {
  final BBSpublish activity;

  DisableEditorTouchListener(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Only ACTION_DOWN acts, so one gesture triggers this once rather than on every move.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (activity.emoticonPager.getVisibility() == View.VISIBLE) {
        activity.photoButton.setEnabled(false);
        activity.cameraButton.setEnabled(false);
        activity.emoticonButton.setEnabled(false);
        activity.emoticonPager.setVisibility(View.GONE);
        activity.emoticonPanel.setVisibility(View.GONE);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(activity.emoticonPager.getWindowToken(), 0);// 强制隐藏键盘
      }
    }
    // Returning false leaves the event unconsumed, so the touched view still handles it.
    return false;
  }
}
