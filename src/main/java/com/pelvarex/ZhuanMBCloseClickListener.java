/*
 * Keeps the newZhuanMB instance it was built with and calls only finish on it, ignoring the
 * clicked view and touching no other state.
 */
package com.pelvarex;

import android.view.View;

class ZhuanMBCloseClickListener implements View.OnClickListener {

    final newZhuanMB owner;

    ZhuanMBCloseClickListener(newZhuanMB zhuanMB) {
        this.owner = zhuanMB;
    }

    /**
     * Closes the owning screen with no custom transition.
     */
    @Override
    public void onClick(View v) {
        owner.finish();
    }

}
