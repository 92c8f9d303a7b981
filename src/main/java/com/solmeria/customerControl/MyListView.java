/*
 * A ListView that registers itself as its own scroll listener. It keeps the latest scroll state to
 * intercept touches while flinging, and it calls an optional load-more callback when the visible
 * range reaches the last item.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class MyListView extends ListView implements AbsListView.OnScrollListener{

	
	/**
	 * Compared with each onScroll position; it is written only when that position equals it.
	 */
	private int lastFirstVisibleItem;
	public interface OnLoadMoreListener{
		void onLoadMore();
	}
	private OnLoadMoreListener loadMoreListener;
	private int scrollState = 0;
	
	
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean l = super.onInterceptTouchEvent(ev);
		// While flinging, returning true keeps touches from reaching the item views, so a tap
		// stops the list.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)//快速滑动时拦截触摸事件
		{
			return true;
		}
		return l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(loadMoreListener != null){
		    if (firstVisibleItem != this.lastFirstVisibleItem) 
	        {  
	        	// Example: first 10, visible 5, total 15 gives 15 >= 15, so the callback fires.
	        	if(firstVisibleItem + visibleItemCount >= totalItemCount)
	        	{
	                this.loadMoreListener.onLoadMore();
	        	}
	        }  
		    else  
	        {  
	            this.lastFirstVisibleItem = firstVisibleItem;  
	        }  
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Stored for onInterceptTouchEvent.
		this.scrollState = scrollState;
	}

}
