/*
 * Starts the next history page load when run, after the scroll listener's one-second delay.
 */
package com.Zxing.myActivity;

class LoadMoreRunnable
  implements Runnable
{
  final LoadMoreScrollListener scrollListener;

  LoadMoreRunnable(LoadMoreScrollListener scrollListener)
  {
    this.scrollListener = scrollListener;
  }

  public void run()
  {
    // scrollPosition gates loading: only 0 lets a load start, and it is set to 1, so later runs
    // start nothing while it stays 1.
    if (scrollListener.historyActivity.scrollPosition == 0)
    {
    	scrollListener.historyActivity.loadStateView.showLoading();
    	scrollListener.historyActivity.loadTask = scrollListener.historyActivity.new LoadHistoryTask();
    	scrollListener.historyActivity.loadTask.execute(new Void[]{null});
      scrollListener.historyActivity.scrollPosition = 1;
    }
  }
}
