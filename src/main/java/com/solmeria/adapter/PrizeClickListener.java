/*
 * Handles a tap on a prize row. Prize type 4 opens the address page in a web activity, signed with
 * an MD5 over the user and lot ids. Any other type opens ProductActivity for the prize's product,
 * then shows a toast saying the claimed coupon can be used when buying it.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelvarex.ProductActivity;
import com.pelvarex.R;
import com.pelvarex.taobao;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.model.PrizeItem;
import com.solmeria.utils.SignUtils;

class PrizeClickListener implements OnClickListener {
  final PopupPrizeAdapter adapter;
  private final PrizeItem item;

  PrizeClickListener(PopupPrizeAdapter adapter, PrizeItem prizeitem) {
    this.adapter = adapter;
    item = prizeitem;
  }

  public void onClick(View view) {
	  if(item.getPrizeType().equals("4")){
		  // signature of user id and lot id sent along with the address page request
		  String md5 = SignUtils.md5(""+adapter.userId+","+item.getLuckyLotsId()+",SIGN_KEY_PLACEHOLDER");
		  String url ="http://app.shop.example/AddressInfo.aspx?userid="+adapter.userId+"&LuckyLotsId="+item.getLuckyLotsId()+"&DeviceType=2&Ver="+adapter.appVersion+"&Md5="+md5;
		  Intent intent = new Intent();
		  intent.setClass(adapter.context,taobao.class);
		  intent.putExtra("taobaourl", url);
		  // adapter.context must be an Activity: the following line casts it to apply the
		  // transition animations and throws ClassCastException otherwise, after the activity has
		  // already been started.
		  adapter.context.startActivity(intent);
		  ((Activity)adapter.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	  }else{
		  Intent intent1 = new Intent(adapter.context, ProductActivity.class);
		  // createArguments receives only the product id and 0; its other arguments are empty
		  // strings.
		  Bundle bundle = ProductActivity.createArguments("", "", item.getProductId(), "", "0");
		  intent1.putExtras(bundle);
		  adapter.context.startActivity(intent1);
		  ((Activity)adapter.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
		  ToastUtils.showToast(adapter.context,"购买本商品时可以使用已领取的奖券哦！");
	  }
  }
}
