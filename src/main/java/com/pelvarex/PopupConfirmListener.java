/*
 * Click handler for a popup option that starts a photo capture in the comment screen and then
 * closes the popup.
 */
package com.pelvarex;

import android.view.View;
import android.widget.PopupWindow;

class PopupConfirmListener implements View.OnClickListener {

    final BBSCommentpublish owner;
    private final PopupWindow window;

    PopupConfirmListener(BBSCommentpublish bbsCommentpublish, PopupWindow window) {
        this.owner = bbsCommentpublish;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        owner.takePhoto();
        window.dismiss();
    }

}
