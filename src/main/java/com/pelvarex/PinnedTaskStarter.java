/*
 * Stores a new LoadMoreTask on the fragment and executes it; each run needs a fresh instance
 * because an AsyncTask executes once.
 */
package com.pelvarex;

class PinnedTaskStarter implements Runnable {
   PinnedTaskStarter(newBBSTabFragment fragment) { this.outer = fragment; }
   final newBBSTabFragment outer;

   @Override
   public void run() {
      this.outer.loadMoreTask = this.outer.new LoadMoreTask();
      this.outer.loadMoreTask.execute(new Void[]{(Void)null});
   }
}
