/*
 * Click listener on BBSpublish that starts the ACTION_PICK picker over images in external storage.
 */
package com.pelvarex;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PhotoClickListener implements View.OnClickListener {
  final BBSpublish activity;

  PhotoClickListener(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Opens the album; the picked image comes back as request 1 and goes on to the crop.
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    // The result arrives in BBSpublish's onActivityResult as request 1, the same code that
    // PopupPhotoClickListener uses.
    activity.startActivityForResult(intent, 1);
  }
}
