/*
 * Performs a like toggle off the UI thread based on the item's likeState: "1" removes the album
 * through the adapter's favoriteLogic, "2" adds it, and any other value does neither. Successful
 * outcomes and a failed save are recorded in likeResult, and the two successes also call
 * ApiResponseParser.getStatusCode. After the store call, even one that threw JSONException, a
 * LikeUiUpdater is posted to the adapter's handler to apply likeResult to the icon.
 */
package com.solmeria.adapter;

import android.widget.ImageView;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.AlbumRecord;

import org.json.JSONException;

class LikeUpdateThread extends Thread {
	
	 final LikeClickListener listener;
	private final AlbumRecord item;
	private final ImageView likeView;

	LikeUpdateThread(LikeClickListener listener, AlbumRecord item, ImageView view) {
		this.listener = listener;
		this.item = item;
		this.likeView = view;
	}

	@Override
	public void run() {
		try {
			if (this.item.getLikeState().equals("1")) {
				int status = this.listener.adapter.favoriteLogic
						.removeLikeTopic(this.item.getAlbumId());
				// Only status 1 counts as removed. Other codes leave likeResult empty, so the
				// UI stays unchanged.
				switch (status) {
				case 0:
					break;

				case 1: // 刪除成功
					this.item.setLikeResult("delok");
					ApiResponseParser.getStatusCode(
							this.listener.adapter.userId, this.listener.adapter.version,
							"3", "2",this.item.getAlbumId(), this.listener.adapter.context);
					break;
				case 2:
					break;
				}
			} else {
				if (this.item.getLikeState().equals("2")) {
					int status = this.listener.adapter.favoriteLogic.addLikeTopic(
							this.listener.adapter.context, this.item.getAlbumId());
					// Only 2 records insertok and only 5 records error; other codes leave
					// likeResult as it was.
					switch (status) {
					case 0:
						break;
					case 1:
						break;
					case 2: // 保存成功
						this.item.setLikeResult("insertok");
						ApiResponseParser.getStatusCode(
								this.listener.adapter.userId, this.listener.adapter.version,
								"3", "1",this.item.getAlbumId(), this.listener.adapter.context);
						break;
					case 3:
						break;
					case 4:
						break;
					case 5: // 保存失败
						this.item.setLikeResult("error");
						break;
					}
				}
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		this.listener.adapter.handler.post(new LikeUiUpdater(this,this.item, this.likeView));
	}
}
