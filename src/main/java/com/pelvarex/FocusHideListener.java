/*
 * Keeps the emoticon pager and the soft keyboard from staying open together as focus moves on a
 * BBSpublish view. Gaining focus while the pager is already closed changes nothing.
 */
package com.pelvarex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusHideListener implements View.OnFocusChangeListener {
  final BBSpublish activity;

  FocusHideListener(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Gaining focus closes an open emoticon panel; losing focus hides the keyboard.
    if (hasFocus && activity.emoticonPager.getVisibility() == View.VISIBLE) {
      // Pager and panel are hidden together; this branch leaves the keyboard alone.
      activity.emoticonPager.setVisibility(View.GONE);
      activity.emoticonPanel.setVisibility(View.GONE);
    } else if (!hasFocus) {
      ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(activity.emoticonPager.getWindowToken(), 0);// 强制隐藏键盘
    }
  }
}
