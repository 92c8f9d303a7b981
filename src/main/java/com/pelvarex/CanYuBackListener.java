/*
 * Closes newBBSCanYuFragment through its finish() and then applies the open_main/close_next
 * transition through its context, which must be an Activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class CanYuBackListener implements View.OnClickListener {
    final newBBSCanYuFragment fragment;

    CanYuBackListener(newBBSCanYuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
        ((Activity) fragment.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
