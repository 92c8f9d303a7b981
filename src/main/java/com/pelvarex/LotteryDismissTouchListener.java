/*
 * Closes the lottery popup when a touch lands outside it and reports that touch as consumed. Other
 * actions return false, so normal touch handling goes on.
 */
package com.pelvarex;

import android.view.MotionEvent;
import android.view.View;

class LotteryDismissTouchListener implements View.OnTouchListener {
   LotteryDismissTouchListener(newChouJiang lottery) { this.outer = lottery; }
   final newChouJiang outer;

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      boolean handled = false;
      // 4 is ACTION_OUTSIDE: a touch outside the popup closes it
      if(event.getAction() == 4) {
         // There is no null check here, so popupWindow must exist whenever this listener is
         // attached.
         this.outer.popupWindow.dismiss();
         handled = true;
      }

      return handled;
   }
}
