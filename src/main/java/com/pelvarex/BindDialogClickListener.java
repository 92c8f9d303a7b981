/*
 * Handles the bind dialog's confirm button. It starts newBinder for a result with request code 4,
 * passing version and userid from the BBSpublish activity reached through holder. It then
 * dismisses the dialog and applies a slide transition.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class BindDialogClickListener implements View.OnClickListener {
  final BindCheckClickListener holder;

  BindDialogClickListener(BindCheckClickListener holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    Log.e("1", "1");
    Intent webIntent = new Intent(holder.activity.activityContext, newBinder.class);
    Bundle bundle = new Bundle();
    bundle.putString("version", holder.activity.version);
    bundle.putString("userid", holder.activity.userId);
    webIntent.putExtras(bundle);
    holder.activity.startActivityForResult(webIntent, 4);
    // The null check covers a click arriving when no bind dialog was ever assigned.
    if (holder.activity.bindDialog != null) holder.activity.bindDialog.dismiss();
    // 启动动画
    ((Activity) holder.activity.activityContext).overridePendingTransition(android.R.anim.slide_in_left,
        android.R.anim.slide_out_right);
  }
}
