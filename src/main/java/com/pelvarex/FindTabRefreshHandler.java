/*
 * Whenever a message arrives, moves the find tab's banner pager to the page in bannerIndex,
 * whatever the message holds.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;

class FindTabRefreshHandler extends Handler {
   FindTabRefreshHandler(newFindTabFragment fragment) { this.outer = fragment; }
   final newFindTabFragment outer;

   @Override
   public void handleMessage(Message message) {
      this.outer.bannerPager.setCurrentItem(this.outer.bannerIndex);
   }
}
