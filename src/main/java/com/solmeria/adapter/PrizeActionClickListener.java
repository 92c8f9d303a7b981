/*
 * Handles taps on a row with claim status "1" in PopupPrizeAdapter. A type "4" prize opens the
 * taobao activity with a signed AddressInfo.aspx URL in the "taobaourl" extra. Any other type
 * opens ProductActivity for the prize's product and shows a toast. Both paths cast adapter.context
 * to Activity for the transition.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.pelvarex.R;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.model.PrizeItem;
import com.pelvarex.taobao;
import com.solmeria.utils.SignUtils;

class PrizeActionClickListener implements View.OnClickListener {
	final PopupPrizeAdapter adapter;
	private final PrizeItem prize;

	PrizeActionClickListener(PopupPrizeAdapter adapter, PrizeItem prize) {
		this.adapter = adapter;
		this.prize = prize;
	}

	@Override
	public void onClick(View v) {
		if(prize.getPrizeType().equals("4"))
		{
			// Signed the same way as the claim URL: the MD5 of the user id and lot id joined by
			// commas with a fixed suffix, sent along with DeviceType 2 and the app version.
			String newStr = adapter.userId + "," + prize.getLotsId()
					+ ",YOUR_SIGN_SALT";

			String md5Str = SignUtils.md5(newStr);

			String urlStr = "http://shop.example/AddressInfo.aspx?"+
					"userid=" + adapter.userId
					+ "&LuckyLotsId="
					+ prize.getLotsId() + "&DeviceType=" + 2
					+ "&Ver=" + adapter.appVersion + "&Md5="
					+ md5Str;

			Intent intent=new Intent();
			intent.setClass(adapter.context,taobao.class);
			intent.putExtra("taobaourl", urlStr);
			adapter.context.startActivity(intent);
			((Activity)adapter.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
		}
		else{
			Intent intent=new Intent(adapter.context, ProductActivity.class);
			intent.putExtras(ProductActivity.createArguments("", "", prize.getProductId(),"", "0"));
			adapter.context.startActivity(intent);
			((Activity)adapter.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
			// The toast is shown after startActivity, so it appears as the product page opens.
			ToastUtils.showToast(adapter.context, "购买本商品时可以使用已领取的奖券哦！");
		}
	}
}
