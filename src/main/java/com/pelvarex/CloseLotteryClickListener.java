/*
 * Closes the lottery screen on click, leaving the transition animation at its default.
 */
package com.pelvarex;

import android.view.View;

class CloseLotteryClickListener implements View.OnClickListener {
   CloseLotteryClickListener(newChouJiang lottery) { this.outer = lottery; }
   final newChouJiang outer;

   @Override
   public void onClick(View view) {
      this.outer.finish();
   }
}
