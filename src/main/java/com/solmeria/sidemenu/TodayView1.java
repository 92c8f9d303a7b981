/*
 * Answers pull-to-refresh and load-more on a PullGridView by only notifying the adapter and ending
 * the grid's refresh, without fetching anything.
 */
package com.solmeria.sidemenu;

import com.solmeria.adapter.TodayAdapter;
import com.solmeria.base.BaseActivity;
import com.solmeria.customerControl.PullGridView;

public class TodayView1 extends BaseActivity implements PullGridView.OnRefreshListener {
	PullGridView gridView;
	private TodayAdapter adapter;

	@Override
	public void onRefresh() {
		adapter.notifyDataSetChanged();
		gridView.onRefreshComplete();
	}

	@Override
	public void onLoadMore() {
		adapter.notifyDataSetChanged();
		gridView.onRefreshComplete();
	}
}
