/*
 * Finishes the newJXList screen on click and overrides its exit with the open_main and close_next
 * animations.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class JXListBackListener implements View.OnClickListener {
    final newJXList owner;

    JXListBackListener(newJXList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
        ((Activity) this.owner.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
