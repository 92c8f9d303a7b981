/*
 * Popup choice on the details screen that hands photo capture to the owner's takePhoto.
 */
package com.pelvarex;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class BBSdetialsCameraClick implements OnClickListener {
    private final PopupWindow popup;
    final BBSdetials owner;

    BBSdetialsCameraClick(BBSdetials owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    /**
     * Opens the camera (request code 0), then closes the popup.
     */
    @Override
    public void onClick(View v) {
        owner.takePhoto();
        // The popup is closed whatever takePhoto does.
        popup.dismiss();
    }
}
