/*
 * Three flags decide whether loadMore may call the listener and what updateFooter shows:
 * loadingMore, allLoaded and footerShown. The public state methods set these flags, then show or
 * hide the footer. Hiding folds the footer with negative padding instead of removing it, so it
 * stays a list row. onScroll records firstVisibleItem for subclasses before passing the event on.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvarex.R;

/**
 * ListView with a load-more footer and no pull-down header. Tapping the footer, or stopping the
 * scroll on the last row, calls the load-more listener once; the footer shows the loading state
 * until onLoadMoreComplete, onRefreshComplete or setAllLoaded. It is its own scroll listener; a
 * listener set with setOnScrollListener is told of each scroll as well.
 */
public class RefreshListViewnohead extends ListView implements AbsListView.OnScrollListener {

	private View footerView;
	private TextView footerTipText;
	private ProgressBar footerProgress;
	private int footerHeight;

	private OnLoadMoreListener loadMoreListener;
	/**
	 * Set from the moment loadMore calls the listener until a completion method clears it, so
	 * repeat triggers are refused.
	 */
	private boolean loadingMore = false;
	private boolean allLoaded = false;
	/**
	 * Only showFooter sets this. A hidden footer both looks folded and blocks loadMore.
	 */
	private boolean footerShown = false;
	private AbsListView.OnScrollListener scrollListener;

	/**
	 * Zero until the first scroll callback. RefreshListView reads it to tell whether the first row
	 * is showing.
	 */
	protected int firstVisibleItem;

	public RefreshListViewnohead(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListViewnohead(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		footerView = LayoutInflater.from(context).inflate(R.layout.footer, null);
		footerTipText = (TextView) footerView.findViewById(R.id.footer_tipsTextView);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progressBar);
		// The footer layout's arrow and last-updated views are hidden, so only the tip text and
		// progress bar are used.
		footerView.findViewById(R.id.footer_arrowImageView).setVisibility(View.GONE);
		footerView.findViewById(R.id.footer_lastUpdatedTextView).setVisibility(View.GONE);
		footerView.setOnClickListener(new FooterClickListener());
		footerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		footerHeight = footerView.getMeasuredHeight();
		// Not selectable, so a tap on it never reaches the item click listener.
		addFooterView(footerView, null, false);
		// Starts hidden, so nothing loads until showFooter or a method that calls it runs.
		hideFooter();
		// Registers through the ListView's own method, because the override below only stores the
		// outside listener.
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
		// Stores an extra listener to forward to; it does not replace this view as the ListView's
		// scroll listener. null stops the forwarding.
		this.scrollListener = scrollListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		// getCount includes header and footer rows, so this fires when scrolling stops with the
		// last row, the footer, in view.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	/**
	 * Does nothing without a listener, while a load runs, after everything is loaded or while the
	 * footer is hidden.
	 */
	private void loadMore() {
		if (loadMoreListener == null || loadingMore || allLoaded || !footerShown) {
			return;
		}
		// Set before the listener runs, so a second trigger from inside onLoadMore is refused.
		loadingMore = true;
		updateFooter();
		loadMoreListener.onLoadMore();
	}

	private void updateFooter() {
		// loadingMore is checked first, so a running load always shows progress.
		if (loadingMore) {
			footerProgress.setVisibility(View.VISIBLE);
			footerTipText.setText("正在加载...");
		} else if (allLoaded) {
			footerProgress.setVisibility(View.GONE);
			footerTipText.setText("已经全部加载完毕");
		} else {
			footerProgress.setVisibility(View.GONE);
			footerTipText.setText("点击加载更多");
		}
	}

	/**
	 * A negative top padding as tall as the footer folds it to nothing.
	 */
	public void hideFooter() {
		footerShown = false;
		footerView.setPadding(0, -footerHeight, 0, 0);
	}

	public void showFooter() {
		footerShown = true;
		footerView.setPadding(0, 0, 0, 0);
		updateFooter();
	}

	/**
	 * Back to the first state: nothing loading, not all loaded, footer hidden until data arrives.
	 */
	public void initState() {
		loadingMore = false;
		allLoaded = false;
		hideFooter();
	}

	/**
	 * Shows the footer ready to load the next page.
	 */
	public void enableLoadMore() {
		loadingMore = false;
		allLoaded = false;
		showFooter();
	}

	/**
	 * Ends the running load; true shows that nothing more will come, and stops further loads; the
	 * footer is shown.
	 */
	public void setAllLoaded(boolean allLoaded) {
		loadingMore = false;
		this.allLoaded = allLoaded;
		// With true, the footer stays visible with its finished text, and loadMore keeps refusing
		// while allLoaded is set.
		showFooter();
	}

	/**
	 * Ends the running load; allLoaded tells whether the last page has been reached.
	 */
	public void onLoadMoreComplete(boolean allLoaded) {
		loadingMore = false;
		setAllLoaded(allLoaded);
	}

	/**
	 * Ends the running load and leaves the footer as it is.
	 */
	public void onRefreshComplete() {
		// allLoaded keeps its value, so a finished list stays finished.
		loadingMore = false;
		updateFooter();
	}

	/**
	 * Replaces any earlier listener. With null, every loadMore call does nothing.
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	// The screens call the same steps under these names too.

	public void initFooter() {
		initState();
	}

	public void hideFooterView() {
		hideFooter();
	}

	public void showFooterView() {
		showFooter();
	}

	public void onDataLoaded() {
		enableLoadMore();
	}

	public void resetFooter() {
		enableLoadMore();
	}

	public void setLoadFinished(boolean loadFinished) {
		setAllLoaded(loadFinished);
	}

	public void setNoMoreData(boolean noMoreData) {
		setAllLoaded(noMoreData);
	}

	public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
		setOnLoadMoreListener(loadMoreListener);
	}

	private class FooterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A tap passes the same guards as reaching the end, so tapping while loading, after
			// the last page or while hidden does nothing.
			loadMore();
		}
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * The refresh listener under the name some screens implement.
	 */
	public interface OnLoadMoreListener2 extends OnRefreshListener {
	}
}
