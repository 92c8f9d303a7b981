/*
 * Starts a LikeTask on a new thread when the like control of an album shop row is tapped. The task
 * gets this listener, the row's ShopRecord and the ImageView bound for that row.
 */
package com.solmeria.adapter;

import android.view.View;
import android.widget.ImageView;

import com.solmeria.model.ShopRecord;

	class AlbumShopListLikeClickListener implements View.OnClickListener {
		final AlbumShopListAdapter adapter;
		private final ShopRecord shop;
		private final ImageView likeView;

		AlbumShopListLikeClickListener(AlbumShopListAdapter paramShopAdapter, ShopRecord paramShop, ImageView imgLike) {
			this.adapter = paramShopAdapter;
			this.shop = paramShop;
			this.likeView = imgLike;
		}

		/**
		 * Each tap starts its own background thread, so quick repeated taps run tasks in parallel.
		 */
		public void onClick(View paramView) {
			new Thread(new LikeTask(this, this.shop, this.likeView)).start();
		}

	}
