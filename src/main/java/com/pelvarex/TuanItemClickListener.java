/*
 * Opens the taobaotuan screen for the tapped DealRecord. It passes a detail URL with the item's
 * title, image and id, plus the fragment's version and user id, then plays the
 * open_next/close_main transition.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.DealRecord;

class TuanItemClickListener implements AdapterView.OnItemClickListener {
    final TuanListFragment tuanList;

    TuanItemClickListener(TuanListFragment paramTuanListFragment) {
        this.tuanList = paramTuanListFragment;
    }

    /**
     * Opens the group-buy detail. getId() acts as the product id in both the URL and "prodid".
     */
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        DealRecord localCustomerRecord = (DealRecord) tuanList.listView.getItemAtPosition(paramInt);
        // The values are joined as they are. For id 42, version 3.1 and user 7, the query becomes
        // id=42&ver=3.1&devicetype=2&UserId=7.
        String str = "http://app.example/tuan.ashx?id=" + localCustomerRecord.getId() + "&ver=" + tuanList.version + "&devicetype=2&UserId=" + tuanList.userId;

        Intent localIntent = new Intent();
        localIntent.setClass(tuanList.context, taobaotuan.class);
        localIntent.putExtra("taobaourl", str);
        // The title comes from getTitle() and the image from getSmallPicUrl().
        localIntent.putExtra("title", localCustomerRecord.getTitle());
        localIntent.putExtra("version", tuanList.version);
        localIntent.putExtra("prodid", localCustomerRecord.getId());
        localIntent.putExtra("img", localCustomerRecord.getSmallPicUrl());
        localIntent.putExtra("userid", tuanList.userId);
        // The activity is started through the fragment, while the transition needs the hosting
        // Activity, which context holds from onCreate.
        tuanList.startActivity(localIntent);
        ((Activity) tuanList.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }
}
