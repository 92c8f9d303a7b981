package com.pelvarex;

import android.graphics.Bitmap;
import android.view.View;

class ImageViewLoadListener extends com.e.a.b.a.k {
	final ImageListActivity.ImageAdapter adapter;
	private final ImageListActivity.ImageAdapter.ViewHolder holder;

	ImageViewLoadListener(ImageListActivity.ImageAdapter adapter,ImageListActivity.ImageAdapter.ViewHolder holder) {
		this.adapter=adapter;
		this.holder = holder;
	}

	/**
	 * Sets the loaded bitmap on holder.image and ignores the view argument the callback supplies.
	 */
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		holder.image.setImageBitmap(loadedImage);
	}
}
