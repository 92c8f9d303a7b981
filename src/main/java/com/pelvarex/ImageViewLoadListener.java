/*
 * Load listener that, once a bitmap finishes loading, sets it on the image view of the row holder
 * it was built with, rather than on the view passed to the callback.
 */
package com.pelvarex;

import android.graphics.Bitmap;
import android.view.View;

class ImageViewLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ImageListActivity.ImageAdapter adapter;
	private final ImageListActivity.ImageAdapter.ViewHolder holder;

	ImageViewLoadListener(ImageListActivity.ImageAdapter adapter,ImageListActivity.ImageAdapter.ViewHolder holder) {
		this.adapter=adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.image.setImageBitmap(loadedImage);
	}
}
