/*
 * Opens the newBinder screen for a result when clicked. It passes version and userid extras read
 * through the held CommentSubmitClickListener's activity field, then dismisses that object's
 * bindDialog if it exists and plays a slide transition.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class BindClickListener implements View.OnClickListener {
    final CommentSubmitClickListener  activity;
     BindClickListener(CommentSubmitClickListener  activity)
     {
         super();
         this.activity = activity;
     }
     @Override
     public void onClick(View v)
     {
          Log.e("1","1");
          Intent intent = new Intent(activity.activity.context, newBinder.class);
          Bundle bundle=new Bundle();
          bundle.putString("version", activity.activity.version);
          bundle.putString("userid", activity.activity.userId);
          intent.putExtras(bundle);
          // That activity's onActivityResult receives the outcome under request code 4, and the
          // dialog is dismissed only after the launch is requested.
          activity.activity.startActivityForResult(intent, 4);
          if(activity.activity.bindDialog != null) activity.activity.bindDialog.dismiss();
          ((Activity)activity.activity.context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
     }
}
