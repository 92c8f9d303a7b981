/*
 * Stores a new CangRefreshTask as refreshTask and executes it; an AsyncTask instance runs only
 * once.
 */
package com.pelvarex;

class TopicTaskCStarter implements Runnable {
   TopicTaskCStarter(MyBbsCangListFragment fragment) { this.outer = fragment; }
   final MyBbsCangListFragment outer;

   @Override
   public void run() {
      this.outer.refreshTask = this.outer.new CangRefreshTask();
      this.outer.refreshTask.execute(new Void[]{(Void)null});
   }
}
