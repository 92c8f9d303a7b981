/*
 * Finishes the newJXList screen on click, with the same open_main and close_next exit animations
 * as JXListBackListener.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class JXListCloseListener implements View.OnClickListener {
    final newJXList owner;

    JXListCloseListener(newJXList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
        ((Activity) this.owner.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
