/*
 * Applies a fetched draw result on the handler's thread. It saves the total score to AppPrefs,
 * shows it on screen, parses the result code into initialStep, and turns that code into a stop
 * position for the wheel. A null record falls back to position 2 with a network toast. Any
 * exception is swallowed.
 */
package com.pelvarex;

import android.util.Log;

import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.AppPrefs;

class LotteryResultRunnable implements Runnable {
   LotteryResultRunnable(FetchLotteryRunnable fetchRunnable) { this.outer = fetchRunnable; }
   final FetchLotteryRunnable outer;

   @Override
   public void run() {
      try {
         if(this.outer.outer.drawRecord != null) {
            // drawRecord was filled by FetchLotteryRunnable just before this step was posted.
            AppPrefs.setTotalScore(this.outer.outer.context, this.outer.outer.drawRecord.getTotalScore());
            this.outer.outer.curMoneyText.setText("当前:" + this.outer.outer.drawRecord.getTotalScore() + " M币");
            // parseInt throws on a non-numeric code, and the catch below swallows it before any
            // stop position is set. A code outside 0 to 6 leaves stepCount and the stop position
            // unchanged.
            this.outer.outer.initialStep = Integer.parseInt(this.outer.outer.drawRecord.getResultCode());
            // map the result code to the wheel's stop position
            switch(this.outer.outer.initialStep) {
               // Example: code 5 gives stepCount 3 and code 6 gives 1, while codes 0 and 1 share
               // position 2.
               case 0:
                  this.outer.outer.stepCount = 2;
                  this.outer.outer.lotteryView.setStopPosition(this.outer.outer.stepCount);
                  break;
               case 1:
                  this.outer.outer.stepCount = 2;
                  this.outer.outer.lotteryView.setStopPosition(this.outer.outer.stepCount);
                  break;
               case 2:
                  this.outer.outer.stepCount = 6;
                  this.outer.outer.lotteryView.setStopPosition(this.outer.outer.stepCount);
                  break;
               case 3:
                  this.outer.outer.stepCount = 4;
                  this.outer.outer.lotteryView.setStopPosition(this.outer.outer.stepCount);
                  break;
               case 4:
                  this.outer.outer.stepCount = 5;
                  this.outer.outer.lotteryView.setStopPosition(this.outer.outer.stepCount);
                  break;
               case 5:
                  this.outer.outer.stepCount = 3;
                  this.outer.outer.lotteryView.setStopPosition(this.outer.outer.stepCount);
                  break;
               case 6:
                  this.outer.outer.stepCount = 1;
                  this.outer.outer.lotteryView.setStopPosition(this.outer.outer.stepCount);
            }
         } else {
            // A failed fetch stops the wheel at position 2, the same spot as codes 0 and 1.
            this.outer.outer.stepCount = 2;
            this.outer.outer.lotteryView.setStopPosition(this.outer.outer.stepCount);
            ToastUtils.showToast(this.outer.outer.context, "网速不给力哦~");
         }

         // With an unlisted code, this logs a stepCount left over from an earlier draw.
         Log.e("位置", String.valueOf(this.outer.outer.stepCount));
      } catch(Exception e) {
         ;
      }

   }
}
