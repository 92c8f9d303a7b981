/*
 * Closes the lottery popup if it is showing, then starts another draw; startDraw runs even when no
 * popup was open.
 */
package com.pelvarex;

import android.view.View;

class LotteryDismissDrawListener implements View.OnClickListener {
   LotteryDismissDrawListener(newChouJiang lottery) { this.outer = lottery; }
   final newChouJiang outer;

   @Override
   public void onClick(View view) {
      if(this.outer.popupWindow != null && this.outer.popupWindow.isShowing()) {
         this.outer.popupWindow.dismiss();
      }

      this.outer.startDraw();
   }
}
