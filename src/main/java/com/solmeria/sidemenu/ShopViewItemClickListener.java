/*
 * Opens the shop screen for a tapped row: it reads the ShopItem at that position and passes its
 * title, id, url and sid in a Bundle of extras.
 */
package com.solmeria.sidemenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solmeria.model.ShopItem;
import com.pelvarex.taobaoShop;

/**
 * 商品项点击监听
 *
 */
class ShopViewItemClickListener implements OnItemClickListener {
	final ShopView shopView;
	ShopViewItemClickListener(ShopView shopView) {
		this.shopView=shopView;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The row is looked up on shopView.listView by position and cast to ShopItem, so that
		// list's adapter must hold ShopItem objects.
		ShopItem item=(ShopItem)shopView.listView.getItemAtPosition(position);
        // 跳转到淘宝店铺
        Intent intent = new Intent(shopView.context,taobaoShop.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("title",item.getTitle());
	    bundle.putSerializable("id",item.getId());
	    bundle.putString("taobaourl",item.getUrl());
	    bundle.putString("sid",item.getSid());
        intent.putExtras(bundle);
        shopView.context.startActivity(intent);
	} 
}
