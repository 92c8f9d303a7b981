package com.pelvarex;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
  final BBSphotos activity;

  private final ImageView imageView;

  ImageLoadListener(BBSphotos activity, ImageView imageView) {
    this.activity = activity;
    this.imageView = imageView;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    // On a null bitmap, the view and the save button keep their current state.
    if (loadedImage != null) {
      imageView.setImageBitmap(loadedImage);
      activity.saveButton.setEnabled(true);
      // 获取图片的实际宽度、高度;
      activity.imageWidth = loadedImage.getWidth();
      activity.imageHeight = loadedImage.getHeight();
      activity.initImageMatrix();
    }
    // Runs on both success and failure, so the loading flag and spinner always reset.
    BBSphotos.loadingPhoto = false;
    activity.loadStateView.hideLoading();
  }
}
