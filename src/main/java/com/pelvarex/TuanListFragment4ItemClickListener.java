/*
 * Item-click listener for TuanListFragment4 that turns the tapped row into a taobaotuan launch.
 * The URL query carries the record id, the owner's version, device type 2 and userId; the extras
 * carry the title, image, ids and version.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.DealRecord;

/**
 * Opens the tapped record in taobaotuan. The record's getId value serves as both the product id
 * and the URL id.
 */
class TuanListFragment4ItemClickListener implements AdapterView.OnItemClickListener {
	final TuanListFragment4 owner;

	TuanListFragment4ItemClickListener(TuanListFragment4 local) {
		this.owner = local;
	}

	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long rowId) {
		// The row object is read from owner.listView at the clicked position, not from the adapter
		// argument.
		DealRecord cr = (DealRecord) this.owner.listView
				.getItemAtPosition(position);

		// For id 9, version 1 and userId x, the query is id=9&ver=1&devicetype=2&UserId=x.
		String url = "http://app.sampleshop.example/tuan.ashx?id="
				+ cr.getId() + "&ver=" + this.owner.version
				+ "&devicetype=2&UserId=" + this.owner.userId;
		Intent intent = new Intent();
		intent.setClass(this.owner.context, taobaotuan.class);
		intent.putExtra("taobaourl", url);
		intent.putExtra("title", cr.getTitle());
		intent.putExtra("version", this.owner.version);
		intent.putExtra("prodid", cr.getId());
		intent.putExtra("img", cr.getSmallPicUrl());
		intent.putExtra("userid", this.owner.userId);

		// The cast requires owner.context to be an Activity, or a ClassCastException follows.
		this.owner.startActivity(intent);

		((Activity) this.owner.context).overridePendingTransition(
				R.anim.open_next, R.anim.close_main);
	}
}
