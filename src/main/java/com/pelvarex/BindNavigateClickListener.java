/*
 * Does the same navigation as the bind dialog's confirm handler but is bound directly to a
 * BBSpublish view. It starts newBinder for result code 4 with version and userid, closes any open
 * bind dialog, then sets a slide transition.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class BindNavigateClickListener implements View.OnClickListener {
  final BBSpublish activity;

  BindNavigateClickListener(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Log.e("1", "1");
    Intent webIntent = new Intent(activity.activityContext, newBinder.class);
    Bundle bundle = new Bundle();
    bundle.putString("version", activity.version);
    bundle.putString("userid", activity.userId);
    webIntent.putExtras(bundle);
    activity.startActivityForResult(webIntent, 4);
    // bindDialog stays null until BindCheckClickListener has shown a dialog, hence the check.
    if (activity.bindDialog != null) activity.bindDialog.dismiss();
    // 启动动画
    ((Activity) activity.activityContext).overridePendingTransition(android.R.anim.slide_in_left,
        android.R.anim.slide_out_right);
  }
}
