/*
 * Handles a like tap. It first refreshes the adapter's bandStatus and userId from AppPrefs. When
 * bandStatus is "1", it tags the count and icon views with the post id and starts LikeRequestTask
 * on a new thread; otherwise it opens the bind dialog.
 */
package com.solmeria.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmeria.logic.AppPrefs;
import com.solmeria.model.BbsPost;

class ZanClickListener implements View.OnClickListener {

	private final BbsPost item;
	private final TextView zanCountView;
	private final ImageView zanIconView;
	final BbsFeedAdapter adapter;

	ZanClickListener(BbsFeedAdapter adapter,TextView likecount, BbsPost item, ImageView likeImage) {
		this.adapter = adapter;
		zanCountView = likecount;
		this.item = item;
		zanIconView = likeImage;
	}
	
	public void onClick(View v) {
		adapter.userInfo = AppPrefs.getBanduser(adapter.context);
		if (adapter.userInfo.get("banduser") != null && "" != adapter.userInfo.get("banduser")) {
			adapter.bandStatus = (String) adapter.userInfo.get("banduser");
		}
		
		adapter.userInfo = AppPrefs.getUserId(adapter.context);
		if (adapter.userInfo.get("userid") != null && "" != adapter.userInfo.get("userid")) {
			adapter.userId = (String) adapter.userInfo.get("userid");
		}

		if (adapter.bandStatus.equals("1")) {
			// The tags let LikeResultTask tell whether these views still belong to this post when
			// the answer arrives.
			zanCountView.setTag(item.getId() + "");
			zanIconView.setTag(item.getId() + "");
		new Thread(new LikeRequestTask(this,item, zanIconView, zanCountView)).start();
		} else {
			adapter.showBindDialog();
		}
	}
}
