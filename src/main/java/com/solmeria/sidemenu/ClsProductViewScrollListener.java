/*
 * Scroll listener that, on each scroll, stores the number of visible rows in offset and the
 * position of the last visible row in totalCount on the ClsProductView.
 */
package com.solmeria.sidemenu;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ClsProductViewScrollListener implements OnScrollListener {
	final ClsProductView productView;
	
	ClsProductViewScrollListener(ClsProductView productView) {
		this.productView=productView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastIndex=productView.adapter.getCount()-1+1;//数据集最后一项的索引＋偏移量为底部项最后索引
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		productView.offset=visibleItemCount;
		// Example: first visible row 10 with 5 rows visible gives 10+5-1 = 14.
		productView.totalCount=firstVisibleItem+visibleItemCount-1;
	}
}
