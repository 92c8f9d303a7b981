/*
 * Item-click listener for TuanSortListFragment that builds a deal URL from the tapped record and
 * the fragment's version and userId. It then starts taobaotuan with that URL and the record's
 * details as extras.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.DealRecord;

/**
 * Opens the detail screen for a tapped item of TuanSortListFragment.
 */
class TuanSortListItemClickListener implements AdapterView.OnItemClickListener {
	final TuanSortListFragment activity;

	TuanSortListItemClickListener(TuanSortListFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read back through the list view's getItemAtPosition at the clicked position
		// and cast to DealRecord.
		DealRecord item = (DealRecord) activity.listView.getItemAtPosition(position);
		
		// getId() is sent as the id here and as prodid below. Values are joined into the URL as
		// they are, with no encoding.
		String url = "http://app.shop.example/tuan.ashx?id="+item.getId()+"&ver="+activity.version+"&devicetype=2&"+
                "UserId="+activity.userId;
    	
    	// For id 42, version 3 and userId u1, the built query is
    	// id=42&ver=3&devicetype=2&UserId=u1.
    	Intent intent = new Intent();
        /* 指定intent要启动的类 */
        intent.setClass(activity.context, taobaotuan.class);
        /* 通过Intent存储需要传递的数据 */
        intent.putExtra("taobaourl", url);
    	// getTitle() is passed as the title and getSmallPicUrl() as img.
    	intent.putExtra("title", item.getTitle());
    	intent.putExtra("version", activity.version);
    	intent.putExtra("prodid", item.getId());
    	intent.putExtra("img", item.getSmallPicUrl());
    	
    	intent.putExtra("userid", activity.userId);
      
        /* 启动一个新的Activity */
        activity.startActivity(intent);
    	
    	((Activity) activity.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
    	
	}
}
