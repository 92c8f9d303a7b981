package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.CustomerRecord;

/**
 * Opens the detail page of the tapped item. The item's getEmail() value is the product id in both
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
		 CustomerRecord item = (CustomerRecord) owner.listView.getItemAtPosition(arg2);
		 String url = "http://app.deals.example/tuan.ashx?id=" + item.getEmail() + "&ver=" + owner.version + "&devicetype=2&UserId=" + owner.userId;
		 
		 Intent intent = new  Intent();
		 intent.setClass(owner.context,    taobaotuan.class);
		 intent.putExtra("taobaourl", url);
		 intent.putExtra("title", item.getFax());
		 intent.putExtra("version", owner.version);
		 intent.putExtra("prodid", item.getEmail());
		 intent.putExtra("img", item.getAddress());
		 intent.putExtra("userid", owner.userId);
		 owner.startActivity(intent);
		 ((Activity)owner.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

}
