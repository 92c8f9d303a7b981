/*
 * Calls the newJXList owner's startLoading on every click of the refresh view.
 */
package com.pelvarex;

import android.view.View;

class JXListRefreshListener implements View.OnClickListener {
    final newJXList owner;

    JXListRefreshListener(newJXList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startLoading();
    }
}
