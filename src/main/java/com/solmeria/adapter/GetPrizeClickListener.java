/*
 * Handles a tap on a row's claim button in PopupPrizeAdapter. It shows a toast for every prize
 * type except "4". For an unclaimed prize of any type other than "0", it builds a signed claim
 * URL, loads it into the adapter's shared WebView and then opens the popup. The popup opens on
 * every tap, so a tap that skips the URL step shows whatever the WebView last held.
 */
package com.solmeria.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.pelvarex.R;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.model.PrizeItem;
import com.solmeria.utils.SignUtils;

class GetPrizeClickListener implements View.OnClickListener {
	final PopupPrizeAdapter adapter;
	private final PrizeItem prize;
	private final int position;
	private final View itemView;

	GetPrizeClickListener(PopupPrizeAdapter adapter, PrizeItem prize,
			int position, View itemView) {
		this.adapter = adapter;
		this.prize = prize;
		this.position = position;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if(!prize.getPrizeType().equals("4")){
			ToastUtils.showToast(adapter.context, "您将进入淘宝网领取店铺专属优惠券！");
		}
		// Created here because onClick runs on the UI thread, which ties the Handler to the main
		// looper; PrizeClaimRunnable later posts its UI update through it.
		adapter.handler = new Handler();
		if (!prize.getPrizeType().equals("0")&& prize.getClaimStatus().equals("0")) {

			// The signature input is the user id, the lot id and a fixed suffix joined by commas,
			// e.g. user "15" and lot "8" give "15,8,YOUR_SIGN_SALT", and its MD5 is sent as Md5.
			String newStr = adapter.userId + "," + prize.getLotsId()
					+ ",YOUR_SIGN_SALT";
		
				String md5Str = SignUtils.md5(newStr);

				String urlStr = "http://shop.example/prize.ashx?"+
						"userid=" + adapter.userId
						+ "&LuckyLotsId="
						+ prize.getLotsId() + "&DeviceType=" + 2
						+ "&Ver=" + adapter.appVersion + "&Md5="
						+ md5Str;

				// Binds the popup's close button to this row before the page loads, so the close
				// button then acts on this position and on its two buttons.
				adapter.bindCloseButton(position, prize.getLotsId(),prize.getClaimInfo(),(ImageView)itemView.findViewById(R.id.btn_getjiang),(ImageView)itemView.findViewById(R.id.btn_getjiangout));
				adapter.loadClaimUrl(urlStr);
			  
		}
		adapter.showPopup();

	}
}
