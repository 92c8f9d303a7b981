/*
 * Finishes the newHuaMB screen on click and keeps the default exit animation.
 */
package com.pelvarex;

import android.view.View;

class HuaMBCloseListener implements View.OnClickListener {
    final newHuaMB owner;

    HuaMBCloseListener(newHuaMB owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
