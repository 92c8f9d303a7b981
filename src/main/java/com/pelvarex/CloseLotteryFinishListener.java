/*
 * Closes the lottery screen on click, then replaces the default transition with open_main and
 * close_next; the cast needs context to be an Activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class CloseLotteryFinishListener implements View.OnClickListener {
   CloseLotteryFinishListener(newChouJiang lottery) { this.outer = lottery; }
   final newChouJiang outer;

   @Override
   public void onClick(View view) {
      this.outer.finish();
      ((Activity)this.outer.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
   }
}
