/*
 * Click handler that finishes the given Activity and sets no custom transition, so the platform's
 * default closing animation applies.
 */
package com.pelvarex;

import android.view.View;

class FinishClickListener implements  View.OnClickListener {
    final android.app.Activity activity;

    FinishClickListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish(); //finish this activity no transition
    }
}
