package com.solmeria.adapter;

import android.widget.ImageView;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ShopRecord;

import org.json.JSONException;

	/**
	 * Toggles a shop's like on a worker thread. likeState "1" removes the like, "2" adds it, and
	 * any other value does nothing. The outcome is written to likeResult for LikeUpdateTask.
	 */
	class LikeTask implements Runnable {
		final AlbumShopListLikeClickListener likeClick;
		private final ShopRecord shop;
		private final ImageView likeView;

		LikeTask(AlbumShopListLikeClickListener likeClick, ShopRecord paramShop, ImageView paramImageView) {
			this.likeClick = likeClick;
			this.shop = paramShop;
			this.likeView = paramImageView;
		}

		public void run() {
			try {
				if (this.shop.getLikeState().equals("1")) {
					switch (likeClick.adapter.logic.removeLikeShop(this.shop.getSid())) {
					case 1:
						this.shop.setLikeResult("delok");
						// The remote call with type "2" (cancel) is made only when the local
						// removal returned 1.
						ApiResponseParser.getStatusCode(likeClick.adapter.userId, likeClick.adapter.version, "2", "2", this.shop.getSid(),likeClick.adapter.context);
						break;
					default:
						break;
					}
				} else if (this.shop.getLikeState().equals("2")) {
					switch (likeClick.adapter.logic.addLikeShop(likeClick.adapter.context,this.shop.getSid())) {
					case 2:
						this.shop.setLikeResult("insertok");
						//1 收藏、2 取消'type
						ApiResponseParser.getStatusCode(likeClick.adapter.userId, likeClick.adapter.version, "2", "1", this.shop.getSid(),likeClick.adapter.context);
						break;
					// Only 5 marks an error. Any other code leaves likeResult untouched, so the
					// UI step shows nothing.
					case 5:
						this.shop.setLikeResult("error");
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
