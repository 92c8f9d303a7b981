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
    // isInEditMode() is true only inside layout tools. On a device, every focus change, gained or
    // lost, hides the keyboard.
    if (activity.contentInput.isInEditMode() && activity.emoticonPager.getVisibility() == View.VISIBLE) {
      activity.emoticonPager.setVisibility(View.GONE);
      activity.emoticonPanel.setVisibility(View.GONE);
    } else {
      ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(activity.emoticonPager.getWindowToken(), 0);// 强制隐藏键盘
    }
  }
}
