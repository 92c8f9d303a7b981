/*
 * Image-loader callback for the photos screen that shows a finished bitmap in the given ImageView,
 * enables saving, records the bitmap size and refits the image.
 */
package com.pelvarex;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class BitmapLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	private final ImageView imageView;
	final photos photos;

	BitmapLoadListener(photos photos, ImageView imageView) {
		this.photos = photos;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap arg2) {

		// A null bitmap leaves the image, the save button and the stored size unchanged.
		if (arg2 != null) {
			this.imageView.setImageBitmap(arg2);
			photos.saveButton.setEnabled(true);
			photos.imageWidth = arg2.getWidth();
			photos.imageHeight = arg2.getHeight();
			photos.fitImageToScreen();
		}
		// The loading flag and indicator are cleared on every completion, with or without a
		// bitmap.
		photos.loading = false;
		photos.downloadStatusBox.hideLoading();
	}
}
