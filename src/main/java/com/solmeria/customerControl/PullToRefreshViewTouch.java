/*
 * Adapts the pull-to-refresh container so both pulls reach listeners held here. The two overridden
 * notify hooks each pass this view to the matching listener, which is set through its own setter.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullToRefreshView for lists whose rows take horizontal swipes (SwipeListView): the pulls work
 * the same, and are reported through its own two listeners.
 */
public class PullToRefreshViewTouch extends PullToRefreshView {

	private PullDownRefreshListener pullDownRefreshListener;
	private PullUpLoadListener pullUpLoadListener;

	public PullToRefreshViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshViewTouch(Context context) {
		super(context);
	}

	@Override
	protected void notifyHeaderRefresh() {
		// With no listener set, the header notification does nothing.
		if (pullDownRefreshListener != null) {
			pullDownRefreshListener.onPullDownRefresh(this);
		}
	}

	@Override
	protected void notifyFooterRefresh() {
		if (pullUpLoadListener != null) {
			pullUpLoadListener.onPullUpLoad(this);
		}
	}

	/**
	 * Each setter replaces any earlier listener, and null turns that notification off again.
	 */
	public void setPullDownRefreshListener(PullDownRefreshListener pullDownRefreshListener) {
		this.pullDownRefreshListener = pullDownRefreshListener;
	}

	public void setPullUpLoadListener(PullUpLoadListener pullUpLoadListener) {
		this.pullUpLoadListener = pullUpLoadListener;
	}

	public interface PullDownRefreshListener {
		public void onPullDownRefresh(PullToRefreshViewTouch view);
	}

	public interface PullUpLoadListener {
		public void onPullUpLoad(PullToRefreshViewTouch view);
	}
}
