/*
 * Stores a new RefreshTask on the fragment and executes it; a fresh instance is needed because an
 * AsyncTask runs only once.
 */
package com.pelvarex;

class FragmentTaskBStarter implements Runnable {
   FragmentTaskBStarter(newBBSTabFragment fragment) { this.outer = fragment; }
   final newBBSTabFragment outer;

   @Override
   public void run() {
      this.outer.refreshTask = this.outer.new RefreshTask();
      this.outer.refreshTask.execute(new Void[]{(Void)null});
   }
}
