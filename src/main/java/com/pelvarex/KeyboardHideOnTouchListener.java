/*
 * Behaves like KeyboardDismissTouchListener: each touch hides the keyboard via the pager's window
 * token, and a touch-down also sets pager and panel to GONE.
 */
package com.pelvarex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideOnTouchListener implements View.OnTouchListener {
  final BBSpublish activity;

  KeyboardHideOnTouchListener(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(activity.emoticonPager.getWindowToken(), 0);// 强制隐藏键盘
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      activity.emoticonPager.setVisibility(View.GONE);
      activity.emoticonPanel.setVisibility(View.GONE);
    }
    // Not consuming the event lets the view's own touch handling run after this listener.
    return false;
  }
}
