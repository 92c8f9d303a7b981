/*
 * Removes the photo at a fixed position from PhotoActivity.bitmaps and from the adapter owner's
 * bitmaps and paths lists, recycling that bitmap. It then calls init() on the owner.
 */
package com.pelvarex;

import android.graphics.Bitmap;
import android.view.View;

import com.photos.PhotoActivity;

class PhotoRemoveClickListener implements View.OnClickListener {
  final BBSdetials.PhotoAdapter adapter;

  private final int position;

  PhotoRemoveClickListener(BBSdetials.PhotoAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // The same index is removed from all three lists to keep them aligned, and the owner's bitmap
    // is recycled while it is still at that index.
    PhotoActivity.bitmaps.remove(position);
    ((Bitmap) adapter.outer.bitmaps.get(position)).recycle();
    adapter.outer.bitmaps.remove(position);
    adapter.outer.paths.remove(position);
    adapter.outer.init();
  }
}
