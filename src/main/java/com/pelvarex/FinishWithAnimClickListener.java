/*
 * Click handler that finishes the given Activity with the open_main/close_next animation pair.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class FinishWithAnimClickListener implements View.OnClickListener {
    final Activity activity;

    FinishWithAnimClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        // This call must follow finish() so that the pair replaces the default exit animation for
        // this close.
        activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
