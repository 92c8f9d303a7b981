/*
 * Restarts loading of the newHuodongList through its startLoading method each time the view is
 * clicked.
 */
package com.pelvarex;

import android.view.View;

class HuodongListRefreshListener implements View.OnClickListener {
    final newHuodongList owner;

    HuodongListRefreshListener(newHuodongList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startLoading();
    }
}
