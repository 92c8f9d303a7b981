/*
 * Drops the selected photo at a fixed position from PhotoActivity.bitmaps and from the owner's
 * selectedBitmaps and imagePaths. It recycles that bitmap, then calls refreshPhotoGrid to redraw.
 */
package com.pelvarex;

import android.graphics.Bitmap;
import android.view.View;

import com.photos.PhotoActivity;

class PublishPhotoRemoveClickListener implements View.OnClickListener {
  final BBSpublish.PhotoGridAdapter adapter;

  private final int position;

  PublishPhotoRemoveClickListener(BBSpublish.PhotoGridAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Removing the same index from each list keeps them aligned; the bitmap is recycled before its
    // own list entry is removed.
    PhotoActivity.bitmaps.remove(position);
    ((Bitmap) adapter.outer.selectedBitmaps.get(position)).recycle();
    adapter.outer.selectedBitmaps.remove(position);
    adapter.outer.imagePaths.remove(position);
    adapter.outer.refreshPhotoGrid();
  }
}
