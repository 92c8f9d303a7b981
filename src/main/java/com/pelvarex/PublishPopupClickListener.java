/*
 * Popup menu action on BBSpublish that calls takePhoto(), then dismisses the popup it was built
 * with.
 */
package com.pelvarex;

import android.view.View;
import android.widget.PopupWindow;

class PublishPopupClickListener implements View.OnClickListener {
  final BBSpublish activity;

  private final PopupWindow popup;

  PublishPopupClickListener(BBSpublish activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    activity.takePhoto();
    // The popup closes only after takePhoto returns.
    popup.dismiss();
  }
}
