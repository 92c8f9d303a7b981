/*
 * Forwards each click on the view it is attached to to the onBackClick method of the activity it
 * was built with.
 */
package com.solmeria.jifen;

import android.view.View;

class CreditBackClickListener implements View.OnClickListener {
    final CreditActivity activity;

    CreditBackClickListener(CreditActivity creditActivity) {
        activity = creditActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
