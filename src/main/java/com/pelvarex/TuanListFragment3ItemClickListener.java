/*
 * Item-click listener for TuanListFragment3 that reads the tapped DealRecord and builds a deal URL
 * from its id plus the owner's version and userId. It then starts taobaotuan with that URL, the
 * title, the image and the ids.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.DealRecord;

/**
 * Opens the detail page of the tapped item. The item's getId() value is the product id in both
 * the URL and the extras.
 */
class TuanListFragment3ItemClickListener implements AdapterView.OnItemClickListener {
	final  TuanListFragment3 owner;
	
	TuanListFragment3ItemClickListener(TuanListFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		 DealRecord item = (DealRecord) owner.listView.getItemAtPosition(arg2);
		 // For id 7, version 2 and userId abc, the query is id=7&ver=2&devicetype=2&UserId=abc.
		 String url = "http://app.deals.example/tuan.ashx?id=" + item.getId() + "&ver=" + owner.version + "&devicetype=2&UserId=" + owner.userId;
		 
		 Intent intent = new  Intent();
		 intent.setClass(owner.context,    taobaotuan.class);
		 intent.putExtra("taobaourl", url);
		 intent.putExtra("title", item.getTitle());
		 intent.putExtra("version", owner.version);
		 intent.putExtra("prodid", item.getId());
		 intent.putExtra("img", item.getSmallPicUrl());
		 intent.putExtra("userid", owner.userId);
		 // The transition is then set on owner.context cast to Activity, right after
		 // startActivity, so that context must be an Activity.
		 owner.startActivity(intent);
		 ((Activity)owner.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

}
