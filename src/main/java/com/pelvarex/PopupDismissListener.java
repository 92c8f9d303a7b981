/*
 * Closes the PopupWindow passed in at construction when its view is clicked, so one class serves
 * any popup on BBSpublish.
 */
package com.pelvarex;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
  final BBSpublish activity;

  private final PopupWindow popup;

  PopupDismissListener(BBSpublish activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.dismiss();
  }
}
