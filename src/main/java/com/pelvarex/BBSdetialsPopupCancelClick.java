/*
 * Click listener bound to one PopupWindow on the detail screen; a tap dismisses that popup.
 */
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
     * Closes the popup; no photo is taken or picked.
     */
    @Override
    public void onClick(View v) {
        //cancel
        popup.dismiss();
    }
}
