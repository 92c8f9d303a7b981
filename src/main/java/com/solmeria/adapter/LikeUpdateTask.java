package com.solmeria.adapter;

import android.widget.ImageView;

import com.pelvarex.R;
import com.solmeria.model.ReservationRecord;

	/**
	 * Applies the like result on the handler's thread. It flips guest name so the next tap
	 * performs the opposite action.
	 */
	class LikeUpdateTask implements Runnable {
		final LikeTask task;
		private final ReservationRecord shop;
		private final ImageView likeView;

		LikeUpdateTask(LikeTask task, ReservationRecord paramShop, ImageView paramImageView) {
			this.task = task;
			this.shop = paramShop;
			this.likeView = paramImageView;
		}

		/**
		 * Room number is not cleared here. It keeps its value until the next bind resets it.
		 */
		public void run() {
			if (this.shop.getRoomNumber().equals("insertok")) {
				this.likeView.setBackgroundResource(R.drawable.like_yes);
				this.shop.setGuestName("1");
				task.likeClick.adapter.showToast(R.drawable.tips_success, R.string.load_sucsc);
			} else if (this.shop.getRoomNumber().equals("error")) {
				task.likeClick.adapter.showToast(R.drawable.tips_success, R.string.load_error);
			} else if (this.shop.getRoomNumber().equals("delok")) {
				this.likeView.setBackgroundResource(R.drawable.like_no);
				this.shop.setGuestName("2");

				task.likeClick.adapter.showToast(R.drawable.tips_success, R.string.load_sucqx);
			}
		}
	}
