/*
 * Toggles the emoticon pager and panel together. Opening them focuses the content editor, switches
 * the button icon to the pad image, hides the soft keyboard and clears title focus. Closing hides
 * both and restores the emotion icon.
 */
package com.pelvarex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EmotionToggleListener implements View.OnClickListener {
  final BBSpublish activity;

  EmotionToggleListener(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The pager's visibility alone decides the direction; the panel is always set to match it.
    if (activity.emoticonPager.getVisibility() != View.VISIBLE) {
      activity.emoticonPager.setVisibility(View.VISIBLE);
      activity.emoticonPanel.setVisibility(View.VISIBLE);
      // Content gets focus before the keyboard is hidden and title focus is cleared.
      activity.contentInput.requestFocus();
      activity.emoticonButton.setImageDrawable(activity.getResources().getDrawable(
          R.drawable.v5_0_1_publisher_pad_button));
      ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(activity.emoticonPager.getWindowToken(), 0);// 强制隐藏键盘
      activity.titleInput.clearFocus();
    } else {
      activity.emoticonPager.setVisibility(View.GONE);
      activity.emoticonPanel.setVisibility(View.GONE);
      activity.emoticonButton.setImageDrawable(activity.getResources().getDrawable(
          R.drawable.v5_0_1_publisher_emotion_button));
    }
  }
}
