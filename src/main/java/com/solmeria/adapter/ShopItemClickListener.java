/*
 * Opens the shop page when a row's go icon is tapped. onClick starts the imported shop activity
 * with four string extras: the shop name as title, the shop id, the sid and the shop URL. All of
 * them are read from the ShopItem captured when the row was built.
 */
package com.solmeria.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelvarex.taobaoShop;
import com.solmeria.model.ShopItem;

class ShopItemClickListener implements OnClickListener {
	final ShopAdapter adapter;
	private final ShopItem item;

	ShopItemClickListener(ShopAdapter adapter, ShopItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		String url = item.getShopUrl();

		Intent intent = new Intent(adapter.context, taobaoShop.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", item.getShopName());
		bundle.putString("shopid", item.getShopId());
		bundle.putString("sid", item.getSid());
		bundle.putString("taobaourl", url);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
