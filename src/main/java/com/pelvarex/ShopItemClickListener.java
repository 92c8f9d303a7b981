package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.ShopRecord;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
	
	final newShopList newShopList;
	
	ShopItemClickListener(newShopList newShopList){
		this.newShopList = newShopList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Field mapping: title comes from getTitle, id from getShopId, pid and sid from
		// getSid, and pic_url from getPicUrl. The detail address adds version,
		// DeviceType 2, the user id and the list's own sid.
		ShopRecord item = (ShopRecord) newShopList.shopList.getItemAtPosition(position);
		Intent i=new Intent(newShopList.context,taobaoShop.class);
	    Bundle b=new Bundle();
		b.putString("title", item.getTitle());
		b.putString("id", item.getShopId());
		b.putString("taobaourl","http://app.example/sdetail.ashx?pid="+item.getSid()+"&ver="+newShopList.version+"&DeviceType=2&UserId="+newShopList.userId+"&Sid="+newShopList.sid );
		b.putString("sid",item.getSid());
		b.putString("userid",newShopList.userId);
		b.putString("pic_url",item.getPicUrl());
		b.putString("version", newShopList.version);
		i.putExtras(b);
		newShopList.context.startActivity(i);
		((Activity)newShopList.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

}
