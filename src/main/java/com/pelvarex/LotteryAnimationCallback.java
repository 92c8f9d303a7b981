/*
 * When the lottery wheel stops, runs LotteryResultDialogRunnable through runOnUiThread so the
 * result appears on the UI thread.
 */
package com.pelvarex;

import com.lottery.OnLotteryStopListener;

class LotteryAnimationCallback implements OnLotteryStopListener {
   LotteryAnimationCallback(newChouJiang lottery) { this.outer = lottery; }
   final newChouJiang outer;

   @Override
   public void onLotteryStop() {
      this.outer.runOnUiThread(new LotteryResultDialogRunnable(this));
   }
}
