/*
 * Handler that clears the bitmap of one ImageView in photos, picked by the int stored under
 * "Position" in the message data.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class PhotosClearImageHandler extends Handler {
	final photos photos;

	/**
	 * The no-argument Handler constructor binds to the creating thread's Looper, so the handler
	 * must be built on the UI thread.
	 */
	PhotosClearImageHandler(photos photos) {
		this.photos = photos;
	}

	/**
	 * 处理图片消息
	 */
	@Override
	public void handleMessage(Message msg) {
		// "Position" is used as a view id. The view found there must be an ImageView.
		int position = msg.getData().getInt("Position");
		ImageView view = (ImageView) photos.findViewById(position);
		view.setImageBitmap(null);// 消除指定位置的BitMap
	}
}
