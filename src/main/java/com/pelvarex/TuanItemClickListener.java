package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.CustomerRecord;

class TuanItemClickListener implements AdapterView.OnItemClickListener {
    final TuanListFragment tuanList;

    TuanItemClickListener(TuanListFragment paramTuanListFragment) {
        this.tuanList = paramTuanListFragment;
    }

    /**
     * Opens the group-buy detail. getEmail() acts as the product id in both the URL and "prodid".
     */
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        CustomerRecord localCustomerRecord = (CustomerRecord) tuanList.listView.getItemAtPosition(paramInt);
        // The URL carries the id, version, devicetype 2 and UserId.
        String str = "http://app.example/tuan.ashx?id=" + localCustomerRecord.getEmail() + "&ver=" + tuanList.version + "&devicetype=2&UserId=" + tuanList.userId;

        Intent localIntent = new Intent();
        localIntent.setClass(tuanList.context, taobaotuan.class);
        localIntent.putExtra("taobaourl", str);
        // The title comes from getFax() and the image from getAddress().
        localIntent.putExtra("title", localCustomerRecord.getFax());
        localIntent.putExtra("version", tuanList.version);
        localIntent.putExtra("prodid", localCustomerRecord.getEmail());
        localIntent.putExtra("img", localCustomerRecord.getAddress());
        localIntent.putExtra("userid", tuanList.userId);
        // The transition is overridden right after startActivity, and tuanList.context must be an
        // Activity.
        tuanList.startActivity(localIntent);
        ((Activity) tuanList.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }
}
