/*
 * Back button of newProdselectList. It finishes the screen with the open_main and close_next
 * transition.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class ProdselectListBackClickListener implements View.OnClickListener {

    final newProdselectList host;

    ProdselectListBackClickListener(newProdselectList host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // finish only schedules the close, so the transition call that follows still applies to
        // it.
        host.finish();
        // The transition is set right after finish so that it applies to this close. The cast
        // requires host.context to be an Activity.
        Activity a = (Activity) host.context;
        a.overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
