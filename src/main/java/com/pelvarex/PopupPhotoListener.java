/*
 * Album entry of a popup on BBSCommentpublish. It starts the image picker as request 1 and then
 * dismisses the popup window.
 */
package com.pelvarex;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

class PopupPhotoListener implements View.OnClickListener {
    final BBSCommentpublish owner;
    /**
     * This is the popup that holds the album entry. Dismissing it in the same click means it is no
     * longer showing when the picked image comes back as request 1.
     */
    private final PopupWindow window;

    PopupPhotoListener(BBSCommentpublish owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    /**
     * Opens the album (request code 1), then closes the popup.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        owner.startActivityForResult(intent, 1);
        window.dismiss();
    }
}
