package com.pelvarex;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class BBSdetialsPopupCancelClick implements OnClickListener {
    private final PopupWindow popup;
    final BBSdetials owner;

    BBSdetialsPopupCancelClick(BBSdetials owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    /**
     * Cancels the collection through the owner first, then closes the popup.
     */
    @Override
    public void onClick(View v) {
        //cancel
        owner.cancelCollect();
        popup.dismiss();
    }
}
