/*
 * Album entry of a popup on BBSpublish. It starts the image picker as request 1 and closes the
 * popup it belongs to.
 */
package com.pelvarex;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

class PopupPhotoClickListener implements View.OnClickListener {
  final BBSpublish activity;

  /**
   * This is the popup that holds the clicked view. It is dismissed only after the picker has been
   * started, so it is already gone when the result returns.
   */
  private final PopupWindow popup;

  PopupPhotoClickListener(BBSpublish activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    // Opens the album as request 1, and the popup closes on the same click.
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    activity.startActivityForResult(intent, 1);
    popup.dismiss();
  }
}
