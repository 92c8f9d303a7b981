package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.ReservationRecord;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
	
	final newShopList newShopList;
	
	ShopItemClickListener(newShopList newShopList){
		this.newShopList = newShopList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Field mapping: title comes from getSpecialRequests, id from getAdults, pid and sid from
		// getChildren, and pic_url from getConfirmationCode. The detail address adds version,
		// DeviceType 2, the user id and the list's own sid.
		ReservationRecord item = (ReservationRecord) newShopList.shopList.getItemAtPosition(position);
		Intent i=new Intent(newShopList.context,taobaoShop.class);
	    Bundle b=new Bundle();
		b.putString("title", item.getSpecialRequests());
		b.putString("id", item.getAdults());
		b.putString("taobaourl","http://app.example/sdetail.ashx?pid="+item.getChildren()+"&ver="+newShopList.version+"&DeviceType=2&UserId="+newShopList.userId+"&Sid="+newShopList.sid );
		b.putString("sid",item.getChildren());
		b.putString("userid",newShopList.userId);
		b.putString("pic_url",item.getConfirmationCode());
		b.putString("version", newShopList.version);
		i.putExtras(b);
		newShopList.context.startActivity(i);
		((Activity)newShopList.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

}
