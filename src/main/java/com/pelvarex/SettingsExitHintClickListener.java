/*
 * Settings counterpart of the exit hint: a click on ExitFromSettings shows a short toast saying a
 * tap outside the window closes it.
 */
package com.pelvarex;

import android.view.View;
import android.widget.Toast;

class SettingsExitHintClickListener implements View.OnClickListener {
  final ExitFromSettings activity;

  SettingsExitHintClickListener(ExitFromSettings settings) {
    this.activity = settings;
  }

  @Override
  public void onClick(View v) {
    // The application context means the toast holds no reference to the activity.
    Toast.makeText(activity.getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT)
        .show();
  }
}
