/*
 * Item callback for the today list that opens ProductActivity for the tapped row, building its
 * extras from the item's image url, price, product id and title.
 */
package com.solmeria.sidemenu;

import android.content.Intent;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TodayItem;

/**
 * 商品项点击监听类
 *
 */
class TodayViewItemClickListener implements com.solmeria.adapter.AdapterHost.ItemClickCallback {
	final TodayView todayView;
    TodayViewItemClickListener(TodayView todayView) {
    	this.todayView=todayView;
    }
    
    @Override
	public void onItemClick(int viewId, int position) {
    	// viewId is not used; only position picks the TodayItem from the adapter.
    	TodayItem item=(TodayItem) todayView.adapter.getItem(position);
	    String nameString=item.getTitle();//产品名称
	    Intent intent = new Intent(todayView.context,ProductActivity.class);
		intent.putExtras(ProductActivity.createArguments(item.getImageUrl(),item.getPrice(),item.getProductId(),nameString,"0"));
		todayView.context.startActivity(intent);
	}
}
