/*
 * Click handler on newFreeList that opens taobaoAD for a fixed rules page. It passes a constant
 * title, the id "free0", the page URL, a picture URL and the list's user id.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FreeLotteryRuleListener implements View.OnClickListener {
	final newFreeList list;

	FreeLotteryRuleListener(newFreeList freeList) {
		list = freeList;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(list.context, taobaoAD.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("title", "天天免费抽奖规则");
		bundle.putSerializable("id", "free0");
		bundle.putString("taobaourl", "http://vendor.example/rule.aspx");
		bundle.putString("userid", list.userId);
		bundle.putString("pic_url", "http://vendor.example/images/qr_ad.png");
		intent.putExtras(bundle);
		// The screen starts through list.context without a transition animation.
		list.context.startActivity(intent);
	}
}
