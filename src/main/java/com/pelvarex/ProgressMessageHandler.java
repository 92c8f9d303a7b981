/*
 * Main-thread handler for the photos activity that reads a "msg" string from each message's data
 * bundle and either redraws the photo or shows a toast.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ProgressMessageHandler extends Handler {
	final photos photos;

	ProgressMessageHandler(photos photos) {
		this.photos = photos;
	}

	@Override
	public void handleMessage(Message message) {
		String status_msg = message.getData().getString("msg");
		// Messages whose bundle has no msg entry are ignored.
		if (status_msg != null) {
			// 空消息表示刷新图片和页码，否则作为提示显示
			if (status_msg == "") {
				photos.showPhotos();
				// The counter is 1-based: currentIndex 0 of 5 photos shows 1/5.
				photos.pageIndicator.setText((photos.currentIndex + 1)
						+ "/" + photos.photoList.size());
			} else {
				Toast.makeText(photos, status_msg, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
