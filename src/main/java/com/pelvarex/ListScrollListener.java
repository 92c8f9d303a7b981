/*
 * Pages when scrolling stops on the last row. onScroll records the last visible position, and
 * onScrollStateChanged compares it with the adapter's last index at idle.
 */
package com.pelvarex;

import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

	final newTCList owner;
	
	ListScrollListener(newTCList list){
		this.owner = list;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// An empty adapter gives -1 here.
		int lastIndex=owner.adapter.getCount()-1;
		Log.e("lastIndex", String.valueOf(lastIndex));
		if(scrollState==SCROLL_STATE_IDLE&&owner.listPosition==lastIndex)
		{
			Log.e("in", "in");
			// When the two match at idle, ListLoadMoreTask is posted one second later.
			new Handler().postDelayed(new ListLoadMoreTask(this), 1000);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		owner.pageIndex=visibleItemCount;
		// Index of the last visible row. For example, first visible 10 with 6 rows visible gives
		// 15.
		owner.listPosition=firstVisibleItem+visibleItemCount-1;
		Log.e("visibleLast", String.valueOf(owner.listPosition));
	}

}
