/*
 * Re-enables the photo, camera and emoticon buttons on every touch, undoing what
 * DisableEditorTouchListener disables. On a touch-down it also closes a visible emoticon pager and
 * panel and hides the keyboard.
 */
package com.pelvarex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditorTouchListener implements View.OnTouchListener {
  final BBSpublish activity;

  EditorTouchListener(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // These run for every action, including move and up, before the action is checked.
    activity.photoButton.setEnabled(true);
    activity.cameraButton.setEnabled(true);
    activity.emoticonButton.setEnabled(true);
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (activity.emoticonPager.getVisibility() == View.VISIBLE) {
        activity.emoticonPager.setVisibility(View.GONE);
        activity.emoticonPanel.setVisibility(View.GONE);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(activity.emoticonPager.getWindowToken(), 0);
      }
    }
    // Returning false lets the touched view handle the event as usual.
    return false;
  }
}
