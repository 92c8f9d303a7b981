/*
 * Opens taobaoShop for the shop whose go-arrow was tapped in ShopListAdapter, passing its name,
 * id, sid and URL as string extras; unlike the product listeners it casts nothing and sets no
 * transition.
 */
package com.solmeria.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmeria.model.ShopItem;
import com.pelvarex.taobaoShop;

class ShopClickListener implements View.OnClickListener
{
	final ShopListAdapter adapter;
	private final ShopItem shop;
	
	ShopClickListener(ShopListAdapter adapterV, ShopItem shop)
	{
		adapter = adapterV;
		this.shop = shop;
	}
	
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context,taobaoShop.class);
		Bundle bundle=new Bundle();
		bundle.putString("title", shop.getName());
		bundle.putString("id", shop.getId());
		bundle.putString("sid", shop.getSid());
		bundle.putString("taobaourl", shop.getTaobaoUrl());
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
	

}
