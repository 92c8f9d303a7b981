/*
 * Applies a like toggle's server answer on the handler's thread. On "ok" it flips the post's
 * isLike between "0" and "1" and adjusts likeNum by one. It updates the icon and the count only
 * when that view's tag still equals the post id, because a recycled row may by then show another
 * post. Any other answer shows a busy-network toast.
 */
package com.solmeria.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarex.R;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.model.BbsPost;

class LikeResultTask implements Runnable {

	final LikeRequestTask parent;
	private final BbsPost item;
	private final ImageView zanIconView;
	private final TextView zanCountView;
	private final String result;

	LikeResultTask(LikeRequestTask parent, String result, BbsPost item, ImageView zanIconView, TextView zanCountView) {
		this.parent = parent;
		this.result = result;
		this.item = item;
		this.zanIconView = zanIconView;
		this.zanCountView = zanCountView;
	}
	
	public void run() {
		if (result.equals("ok")) {
			if (item.getIsLike().equals("0")) {
				item.setIsLike("1");
				// An empty getLikeNum() counts as 0.
				item.setLikeNum((item.getLikeNum().equals("") ? 0 : Integer.parseInt(item.getLikeNum())) + 1 + "");
				Log.e("点赞", "in");
				// The tag was set by ZanClickListener. If the row has since been rebound to
				// another post, the model still changes but this view is left alone.
				if((""+item.getId()).equals(zanIconView.getTag())){
					zanIconView.setImageResource(R.drawable.icon_hand_click);
					}
				if ((""+item.getId()).equals(zanCountView.getTag())) {
					if (!item.getLikeNum().equals("")) {
						int count = 0;
						count = Integer.parseInt(item.getLikeNum());
						Log.e("点赞数量", String.valueOf(count));
						zanCountView.setText(item.getLikeNum());
					}
				}
				Log.e("id", item.getId());
				Log.e("islike", item.getIsLike());
				Log.e("likenum", item.getLikeNum());
			} else {
				item.setIsLike("0");
				item.setLikeNum(Integer.parseInt(item.getLikeNum()) - 1 + "");
				Log.e("取消", "in");
				if((""+item.getId()).equals(zanIconView.getTag())){
					zanIconView.setImageResource(R.drawable.icon_hand_normal);
				}
				if ((""+item.getId()).equals(zanCountView.getTag())) {
					int count = 0;
					count = Integer.parseInt(item.getLikeNum());
					Log.e("取消数量", String.valueOf(count));
					// A count below zero is displayed as 0 while the model keeps the negative
					// value. For example, unliking at likeNum "0" stores "-1" but shows 0.
					if (!item.getLikeNum().equals("") && Integer.parseInt(item.getLikeNum()) < 0) {
						zanCountView.setText("0");
					} else {
						zanCountView.setText(item.getLikeNum());
					}
				}
				Log.e("id", item.getId());
				Log.e("islike", item.getIsLike());
				Log.e("likenum", item.getLikeNum());
			}
		} else {
			// parent.parent leads back to the ZanClickListener, and through it to the adapter's
			// context.
			ToastUtils.showToast(parent.parent.adapter.context, "网络繁忙请稍后再试~");
		}
	}
}
