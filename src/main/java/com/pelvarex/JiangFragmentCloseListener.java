/*
 * Finishes the newJiangFragment screen on click and applies the open_main and close_next
 * animations, casting its context to Activity for that call.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class JiangFragmentCloseListener implements View.OnClickListener {
    final newJiangFragment owner;

    JiangFragmentCloseListener(newJiangFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
        ((Activity) this.owner.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
