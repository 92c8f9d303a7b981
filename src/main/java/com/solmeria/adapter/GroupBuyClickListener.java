/*
 * Builds a group-buy page address from the item id and the adapter's version and userId, then
 * starts taobaotuan with that address plus the item's title and small picture and the user
 * details, followed by the open_next/close_main transition.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvarex.R;
import com.solmeria.model.DealRecord;
import com.pelvarex.taobaotuan;

/**
 * Opens the group-buy page for the item, passing the item's id both as the id in the URL and as
 * prodid.
 */
class GroupBuyClickListener implements View.OnClickListener {
	final GroupBuyAdapter adapter;
	private final DealRecord item;

	GroupBuyClickListener(GroupBuyAdapter adapter, DealRecord item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Version and userId are read at click time, so later changes on the adapter apply to rows
		// already bound.
		String sb = "http://app.shop.example/tuan.ashx?id="
				+ this.item.getId()
				+ "&ver="
				+ this.adapter.version
				+ "&devicetype=2&UserId=" + this.adapter.userId;
		Intent i = new Intent();
		i.setClass(this.adapter.context, taobaotuan.class);
		i.putExtra("taobaourl", sb);
		i.putExtra("title", this.item.getTitle());
		i.putExtra("version", this.adapter.version);
		i.putExtra("prodid", this.item.getId());
		i.putExtra("img", this.item.getSmallPicUrl());
		i.putExtra("userid", this.adapter.userId);
		// The cast that follows throws ClassCastException unless the adapter's context is an
		// Activity.
		this.adapter.context.startActivity(i);
		((Activity) this.adapter.context).overridePendingTransition(R.anim.open_next,
				R.anim.close_main);
	}
}
