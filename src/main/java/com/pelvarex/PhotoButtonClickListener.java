/*
 * Click listener on BBSCommentpublish that opens the system picker over images in external
 * storage.
 */
package com.pelvarex;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PhotoButtonClickListener implements View.OnClickListener {
    final BBSCommentpublish owner;

    PhotoButtonClickListener(BBSCommentpublish owner) {
        this.owner = owner;
    }

    /**
     * Opens the album (request code 1); the picked image's Uri goes on to the crop.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result comes back to BBSCommentpublish under request code 1, so this code must match
        // the one its result handling checks.
        owner.startActivityForResult(intent, 1);
    }
}
