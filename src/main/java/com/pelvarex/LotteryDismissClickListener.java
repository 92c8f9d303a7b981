/*
 * Closes the lottery popup on click; the checks make a click before it exists or after it closed
 * do nothing.
 */
package com.pelvarex;

import android.view.View;

class LotteryDismissClickListener implements View.OnClickListener {
   LotteryDismissClickListener(newChouJiang lottery) { this.outer = lottery; }
   final newChouJiang outer;

   @Override
   public void onClick(View view) {
      if(this.outer.popupWindow != null && this.outer.popupWindow.isShowing()) {
         this.outer.popupWindow.dismiss();
      }

   }
}
