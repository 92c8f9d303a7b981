/*
 * Calls loadData on the ProdfreeJiangInfoOut screen for every click and changes no other state.
 */
package com.pelvarex;

import android.view.View;

class OutRefreshClickListener implements View.OnClickListener {
    private final ProdfreeJiangInfoOut outActivity;

    OutRefreshClickListener(ProdfreeJiangInfoOut outActivity) {
        this.outActivity = outActivity;
    }

    @Override
    public void onClick(View v) {
        outActivity.loadData();
    }
}
