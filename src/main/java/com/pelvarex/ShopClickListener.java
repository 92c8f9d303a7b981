/*
 * Opens taobaoShop with the shop title taken from the on-screen text and the activity's shopCity,
 * shopArea and shopRegion under the keys "id", "sid" and "taobaourl". The activity is started
 * through activity.context rather than the activity itself.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShopClickListener implements View.OnClickListener{
	/**
	 * 查看店铺单击事件
	 */
	final PushProductActivity activity;
	
	ShopClickListener(PushProductActivity ppa){
		activity = ppa;
	}
	public void onClick(View v) {
		 Intent intent = new Intent(activity.context, taobaoShop.class);
         Bundle bundle = new Bundle();
         bundle.putString("title", activity.shopTitle.getText().toString());
         bundle.putString("id", activity.shopCity);
         bundle.putString("sid", activity.shopArea);
         bundle.putString("taobaourl", activity.shopRegion);
         intent.putExtras(bundle);
         activity.context.startActivity(intent);
	}
}
