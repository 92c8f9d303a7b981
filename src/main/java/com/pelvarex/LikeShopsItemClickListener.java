/*
 * Opens the taobaoShop activity for a tapped row of the Likeshops list, passing the row's ShopItem
 * title, id, URL and sid as extras.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.ShopItem;

class LikeShopsItemClickListener implements AdapterView.OnItemClickListener {
	final Likeshops likeShops;
	
	LikeShopsItemClickListener(Likeshops likeShops) {
		this.likeShops=likeShops;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast requires every adapter item to be a ShopItem; title and id go in as
		// Serializable values, the URL and sid as strings.
		ShopItem cm = (ShopItem) likeShops.listView.getItemAtPosition(position);
		Intent intent = new Intent(likeShops.context, taobaoShop.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("title", cm.getTitle());
		bundle.putSerializable("id", cm.getId());
		bundle.putString("taobaourl", cm.getTaobaoUrl());
		bundle.putString("sid", cm.getSid());
		intent.putExtras(bundle);
		likeShops.context.startActivity(intent);
	}

}
