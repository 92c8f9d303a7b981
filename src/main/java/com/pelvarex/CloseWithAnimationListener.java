/*
 * Closes the owner screen on click and applies custom exit animations.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class CloseWithAnimationListener implements View.OnClickListener {

    final newZhuanMB owner;

    CloseWithAnimationListener(newZhuanMB zhuanMB) {
        this.owner = zhuanMB;
    }

    @Override
    public void onClick(View v) {
        // overridePendingTransition must follow finish directly for these animations to take
        // effect.
        owner.finish();
        ((Activity) owner.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }

}
