/*
 * Fetches the draw result into the lottery screen's drawRecord and posts LotteryResultRunnable to
 * its handler. Any exception skips the post, so no stop position gets set.
 */
package com.pelvarex;

import com.solmeria.logic.ApiResponseParser;

class FetchLotteryRunnable implements Runnable {
   FetchLotteryRunnable(newChouJiang lottery) { this.outer = lottery; }
   final newChouJiang outer;

   @Override
   public void run() {
      try {
         this.outer.drawRecord = ApiResponseParser.getScoreResult(this.outer.userId, this.outer.version, this.outer.context);
         this.outer.handler.post(new LotteryResultRunnable(this));
      } catch(Exception e) {
         ;
      }

   }
}
