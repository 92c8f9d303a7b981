package com.solmeria.adapter;

import android.widget.ImageView;

import com.pelvarex.R;
import com.solmeria.model.ShopRecord;

	/**
	 * Applies the like result on the handler's thread. It flips likeState so the next tap
	 * performs the opposite action.
	 */
	class LikeUpdateTask implements Runnable {
		final LikeTask task;
		private final ShopRecord shop;
		private final ImageView likeView;

		LikeUpdateTask(LikeTask task, ShopRecord paramShop, ImageView paramImageView) {
			this.task = task;
			this.shop = paramShop;
			this.likeView = paramImageView;
		}

		/**
		 * likeResult is not cleared here. It keeps its value until the next bind resets it.
		 */
		public void run() {
			if (this.shop.getLikeResult().equals("insertok")) {
				this.likeView.setBackgroundResource(R.drawable.like_yes);
				this.shop.setLikeState("1");
				task.likeClick.adapter.showToast(R.drawable.tips_success, R.string.load_sucsc);
			} else if (this.shop.getLikeResult().equals("error")) {
				task.likeClick.adapter.showToast(R.drawable.tips_success, R.string.load_error);
			} else if (this.shop.getLikeResult().equals("delok")) {
				this.likeView.setBackgroundResource(R.drawable.like_no);
				this.shop.setLikeState("2");

				task.likeClick.adapter.showToast(R.drawable.tips_success, R.string.load_sucqx);
			}
		}
	}
