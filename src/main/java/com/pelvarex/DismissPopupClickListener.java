/*
 * Closes the owner's popup on click, and does nothing when there is no popup or it is already
 * hidden.
 */
package com.pelvarex;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {

    final newZhuanMB owner;

    DismissPopupClickListener(newZhuanMB zhuanMB) {
        this.owner = zhuanMB;
    }

    @Override
    public void onClick(View v) {
        if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }
    }

}
