/*
 * Closes newBBSCanYuFragment with finish() and then sets the open_main/close_next transition on
 * its context, which must be an Activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class CanYuCloseListener  implements View.OnClickListener {
    final newBBSCanYuFragment fragment;

    CanYuCloseListener(newBBSCanYuFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.finish();
        ((Activity) fragment.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
