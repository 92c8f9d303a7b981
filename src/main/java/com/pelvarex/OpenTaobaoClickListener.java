/*
 * Click handler that opens the taobaoShop activity for the seller of a ProdfreeJiangInfo page. It
 * passes the title, ids, a detail-page URL, a fixed picture URL, the user id and the version as
 * string extras.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenTaobaoClickListener implements View.OnClickListener {
	final ProdfreeJiangInfo info;
	OpenTaobaoClickListener(ProdfreeJiangInfo info) {
		this.info=info;
	}

	public void onClick(View v) {
		Intent intent = new Intent(info.context, taobaoShop.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", info.shopName);
		bundle.putString("id", info.sellerId);
		bundle.putString("sid", info.sellerId);
		// The URL carries the seller id as both pid and Sid, plus the app version, the user id and
		// DeviceType 2 in its query.
		bundle.putString(
				"taobaourl",
				"http://app.vendor.example/sdetail.ashx?pid="
						+ info.sellerId + "&ver="
						+ info.appVersion + "&DeviceType=2&UserId="
						+ info.userId + "&Sid="
						+ info.sellerId);
		bundle.putString("pic_url", "http://vendor.example/images/qr_ad.png");
		bundle.putString("userid", info.userId);
		bundle.putString("version", info.appVersion);
		intent.putExtras(bundle);
		info.context.startActivity(intent);
	}
}
