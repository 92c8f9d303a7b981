/*
 * Closes the BBSphotos menu popup on click; menuPopup must already exist.
 */
package com.pelvarex;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
  final BBSphotos activity;

  DismissClickListener(BBSphotos activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.menuPopup.dismiss();
  }
}
