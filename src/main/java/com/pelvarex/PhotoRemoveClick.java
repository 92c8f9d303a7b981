/*
 * Click listener that removes the photo at one fixed position from PhotoActivity.bitmaps and from
 * the owner's bitmaps and imagePaths, recycling its bitmap, then rebuilds the grid with
 * initPhotoGrid.
 */
package com.pelvarex;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;

import com.photos.PhotoActivity;

class PhotoRemoveClick implements OnClickListener {
    private final int position;
    final BBSCommentpublish.PhotoGridAdapter owner;

    PhotoRemoveClick(BBSCommentpublish.PhotoGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // All three lists must stay aligned by index, because one position is removed from each.
        PhotoActivity.bitmaps.remove(position);
        Bitmap tmp = (Bitmap) owner.owner.bitmaps.get(position);
        // The bitmap is recycled before its entry is removed.
        tmp.recycle();
        owner.owner.bitmaps.remove(position);
        owner.owner.imagePaths.remove(position);
        owner.owner.initPhotoGrid();

    }
}
