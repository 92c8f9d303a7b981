/*
 * Closes the newHuaMB screen on click and replaces the default exit animation with the open_main
 * and close_next pair.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class HuaMBBackListener implements View.OnClickListener {
    final newHuaMB owner;

    HuaMBBackListener(newHuaMB owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
        ((Activity) this.owner.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
