/*
 * Click listener bound to one PopupWindow on the detail screen; a tap dismisses that popup.
 */
package com.pelvarex;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class BBSdetialsPopupDismissClick implements OnClickListener {
    private final PopupWindow popup;
    final BBSdetials owner;

    BBSdetialsPopupDismissClick(BBSdetials owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    /**
     * Only closes the popup.
     */
    @Override
    public void onClick(View v) {
        // cancel
        popup.dismiss();
    }
}
