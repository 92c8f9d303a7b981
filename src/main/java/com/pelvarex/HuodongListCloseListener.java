/*
 * Finishes the newHuodongList screen on click without overriding the exit animation.
 */
package com.pelvarex;

import android.view.View;

class HuodongListCloseListener implements View.OnClickListener {
    final newHuodongList owner;

    HuodongListCloseListener(newHuodongList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
