/*
 * Tracks the last visible row of the history list, and posts a delayed LoadMoreRunnable once
 * scrolling stops with that row at the adapter's end.
 */
package com.Zxing.myActivity;

import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

  final Zxing_his historyActivity;

  LoadMoreScrollListener(Zxing_his histroyActivity) {
    historyActivity = histroyActivity;
  }

  public void onScrollStateChanged(AbsListView absListView, int scrollState)
  {
    int lastIndex = -1 + historyActivity.adapter.getCount();
    Log.e("lastIndex", String.valueOf(lastIndex));
    // State 0 is idle; with 20 items lastIndex is 19, so a load is posted only when row 19 is
    // visible.
    if (scrollState == 0 && historyActivity.lastPosition == lastIndex){
    	Log.e("in","in");
    	new Handler().postDelayed(new LoadMoreRunnable(this),1000);
    }
  }

  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    historyActivity.pageStart = visibleItemCount;
    // With first row 12 and 8 rows visible, the last visible index is 12 + 8 - 1 = 19.
    historyActivity.lastPosition = (visibleItemCount + firstVisibleItem) - 1;
    Log.e("visibleLast", String.valueOf(historyActivity.lastPosition));
  }
}
