/*
 * Popup choice on the details screen that lets the user pick a picture from the gallery.
 */
package com.pelvarex;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class BBSdetialsAlbumClick implements OnClickListener {
    private final PopupWindow popup;
    final BBSdetials owner;

    BBSdetialsAlbumClick(BBSdetials owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    /**
     * Opens the album (request code 1); the picked image's Uri goes on to the crop. Then closes
     * the popup.
     */
    @Override
    public void onClick(View v) {
        // ACTION_PICK over external image storage returns the chosen image's content Uri in the
        // result Intent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        owner.startActivityForResult(intent, 1);
        popup.dismiss();
    }
}
