/*
 * Lets the load-state view's retry button start the first-page load again through loadData.
 */
package com.pelvarex;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final MbListFragment host;

    RetryClickListener(MbListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.loadData();
    }
}
