package com.solmeria.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarex.R;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.model.BookingEntry;

/**
 * Runs on the adapter handler's thread and applies a like or unlike answer to the item and, if
 * still matching, to its views.
 */
class LikeResultTask implements Runnable {

	final LikeRequestTask parent;
	private final BookingEntry item;
	private final ImageView zanIconView;
	private final TextView zanCountView;
	private final String result;

	LikeResultTask(LikeRequestTask parent, String result, BookingEntry item, ImageView zanIconView, TextView zanCountView) {
		this.parent = parent;
		this.result = result;
		this.item = item;
		this.zanIconView = zanIconView;
		this.zanCountView = zanCountView;
	}
	
	public void run() {
		// Only "ok" changes anything. Any other answer leaves the item untouched and shows a busy
		// toast.
		if (result.equals("ok")) {
			if (item.getChannel().equals("0")) {
				item.setChannel("1");
				// An empty getNotes() counts as 0.
				item.setNotes((item.getNotes().equals("") ? 0 : Integer.parseInt(item.getNotes())) + 1 + "");
				Log.e("点赞", "in");
				// The item is updated even when the views now show another item. The views change
				// only while their tags still equal this item's ref.
				if((""+item.getBookingRef()).equals(zanIconView.getTag())){
					zanIconView.setImageResource(R.drawable.icon_hand_click);
					}
				if ((""+item.getBookingRef()).equals(zanCountView.getTag())) {
					if (!item.getNotes().equals("")) {
						int count = 0;
						count = Integer.parseInt(item.getNotes());
						Log.e("点赞数量", String.valueOf(count));
						zanCountView.setText(item.getNotes());
					}
				}
				Log.e("id", item.getBookingRef());
				Log.e("islike", item.getChannel());
				Log.e("likenum", item.getNotes());
			} else {
				item.setChannel("0");
				item.setNotes(Integer.parseInt(item.getNotes()) - 1 + "");
				Log.e("取消", "in");
				if((""+item.getBookingRef()).equals(zanIconView.getTag())){
					zanIconView.setImageResource(R.drawable.icon_hand_normal);
				}
				if ((""+item.getBookingRef()).equals(zanCountView.getTag())) {
					int count = 0;
					count = Integer.parseInt(item.getNotes());
					Log.e("取消数量", String.valueOf(count));
					// A count that goes negative is shown as "0" but kept negative in the item.
					// For example, "0" unliked stores "-1" and displays "0".
					if (!item.getNotes().equals("") && Integer.parseInt(item.getNotes()) < 0) {
						zanCountView.setText("0");
					} else {
						zanCountView.setText(item.getNotes());
					}
				}
				Log.e("id", item.getBookingRef());
				Log.e("islike", item.getChannel());
				Log.e("likenum", item.getNotes());
			}
		} else {
			ToastUtils.showToast(parent.parent.adapter.context, "网络繁忙请稍后再试~");
		}
	}
}
