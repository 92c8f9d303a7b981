/*
 * Hands the fragment's items, user id and band flag to its adapter, reaching the fragment through
 * the refresh task's outer field.
 */
package com.pelvarex;

class BbsRefreshRunnable implements Runnable {
   BbsRefreshRunnable(newBBSTabFragment.RefreshTask task) { this.outer = task; }
   final newBBSTabFragment.RefreshTask outer;

   @Override
   public void run() {
      this.outer.outer.adapter.updateItems(this.outer.outer.items, this.outer.outer.userId, this.outer.outer.bandFlag);
   }
}
