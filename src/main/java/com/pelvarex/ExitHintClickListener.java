/*
 * A click on the Exit screen shows a short hint that tapping outside the window closes it.
 */
package com.pelvarex;

import android.view.View;
import android.widget.Toast;

class ExitHintClickListener implements View.OnClickListener {
  final Exit activity;

  ExitHintClickListener(Exit exit) {
    this.activity = exit;
  }

  @Override
  public void onClick(View v) {
    // The application context keeps the toast independent of this activity.
    Toast.makeText(activity.getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT)
        .show();
  }
}
