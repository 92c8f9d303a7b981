package com.solmeria.adapter;

import android.widget.ImageView;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ReservationRecord;

import org.json.JSONException;

	/**
	 * Toggles a shop's like on a worker thread. Guest name "1" removes the like, "2" adds it, and
	 * any other value does nothing. The outcome is written to room number for LikeUpdateTask.
	 */
	class LikeTask implements Runnable {
		final ShopAdapter2LikeClickListener likeClick;
		private final ReservationRecord shop;
		private final ImageView likeView;

		LikeTask(ShopAdapter2LikeClickListener likeClick, ReservationRecord paramShop, ImageView paramImageView) {
			this.likeClick = likeClick;
			this.shop = paramShop;
			this.likeView = paramImageView;
		}

		public void run() {
			try {
				if (this.shop.getGuestName().equals("1")) {
					switch (likeClick.adapter.logic.removeLikeShop(this.shop.getChildren())) {
					case 1:
						this.shop.setRoomNumber("delok");
						// The remote call with type "2" (cancel) is made only when the local
						// removal returned 1.
						ApiResponseParser.getStatusCode(likeClick.adapter.userId, likeClick.adapter.version, "2", "2", this.shop.getChildren(),likeClick.adapter.context);
						break;
					default:
						break;
					}
				} else if (this.shop.getGuestName().equals("2")) {
					switch (likeClick.adapter.logic.addLikeShop(likeClick.adapter.context,this.shop.getChildren())) {
					case 2:
						this.shop.setRoomNumber("insertok");
						//1 收藏、2 取消'type
						ApiResponseParser.getStatusCode(likeClick.adapter.userId, likeClick.adapter.version, "2", "1", this.shop.getChildren(),likeClick.adapter.context);
						break;
					// Only 5 marks an error. Any other code leaves room number untouched, so the
					// UI step shows nothing.
					case 5:
						this.shop.setRoomNumber("error");
						break;
					default:
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Posted even after a JSONException, so the UI step always runs. The handler belongs
			// to the thread that constructed the adapter.
			likeClick.adapter.handler.post(new LikeUpdateTask(this, this.shop, this.likeView));
		}
	}
