package com.solmeria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.BbsPost;

import org.json.JSONException;

/**
 * Sends the item's current like state (getIsLike) on a background thread. The answer is posted to
 * adapter.handler, the handler created on the thread that built the adapter.
 */
class LikeRequestTask implements Runnable {
	
	final ZanClickListener parent;
	private final TextView zanCountView;
	private final BbsPost item;
	private final ImageView zanIconView;
	

	LikeRequestTask(ZanClickListener parent,BbsPost item, ImageView zanIconView, TextView zanCountView) {
		this.parent = parent;
		this.item = item;
		this.zanIconView = zanIconView;
		this.zanCountView = zanCountView;
	}
	
	public void run() {
		try {
			String userLike = ApiResponseParser.toggleStatus(parent.adapter.userId, parent.adapter.version, item.getId(), item.getIsLike(), parent.adapter.context);
			parent.adapter.handler.post(new LikeResultTask(this,userLike,item, zanIconView, zanCountView));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
