/*
 * Click handler for MyBBSTab. On tab 0 it starts MyBBSIntentService and shows the loading state
 * when the network check passes, or shows the error state otherwise. On any other tab it refreshes
 * the collect ids.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

class MyBBSTabClickListener implements View.OnClickListener {
	final MyBBSTab tab;

	MyBBSTabClickListener(MyBBSTab tab) {
		this.tab = tab;
	}

	public void onClick(View v) {
		if (tab.tabIndex == 0) {
			if (tab.checkNetwork()) {
				Intent intent = new Intent(tab.context,
						MyBBSIntentService.class);
				intent.putExtra("userid", tab.userId);
				intent.putExtra("version", tab.version);
				// Every extra is sent as a string; pageSize and tabIndex are converted with
				// String.valueOf.
				intent.putExtra("UpDown", "0");
				intent.putExtra("LastTime", "");
				intent.putExtra("ReqNum", String.valueOf(tab.pageSize));
				intent.putExtra("flag", String.valueOf(tab.tabIndex));
				tab.context.startService(intent);
				tab.loadStateView.showLoading();
			} else {
				tab.loadStateView.showError();
			}

		} else {
			tab.refreshCollectIds();
		}
	}
}
