/*
 * Stores a new CangLoadMoreTask as loadMoreTask and executes it; an AsyncTask instance runs only
 * once.
 */
package com.pelvarex;

class TopicTaskBStarter implements Runnable {
   TopicTaskBStarter(MyBbsCangListFragment fragment) { this.outer = fragment; }
   final MyBbsCangListFragment outer;

   @Override
   public void run() {
      this.outer.loadMoreTask = this.outer.new CangLoadMoreTask();
      this.outer.loadMoreTask.execute(new Void[]{(Void)null});
   }
}
