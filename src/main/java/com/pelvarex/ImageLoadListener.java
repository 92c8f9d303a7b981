/*
 * Receives the result of a Universal Image Loader request for one BBSphotos ImageView. On a
 * non-null bitmap it shows the image, enables saving, records its pixel size and calls
 * initImageMatrix. Completion and failure both clear the shared loading flag and hide the spinner.
 */
package com.pelvarex;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
  final BBSphotos activity;

  private final ImageView imageView;

  ImageLoadListener(BBSphotos activity, ImageView imageView) {
    this.activity = activity;
    this.imageView = imageView;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    // A null bitmap on completion leaves the old image, size and save button unchanged but still
    // ends the loading state.
    if (loadedImage != null) {
      imageView.setImageBitmap(loadedImage);
      activity.saveButton.setEnabled(true);
      // 获取图片的实际宽度、高度;
      activity.imageWidth = loadedImage.getWidth();
      activity.imageHeight = loadedImage.getHeight();
      activity.initImageMatrix();
    }
    // Runs on success; onLoadingFailed resets the loading flag and spinner on failure.
    BBSphotos.loadingPhoto = false;
    activity.loadStateView.hideLoading();
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    BBSphotos.loadingPhoto = false;
    activity.loadStateView.hideLoading();
  }
}
