/*
 * Retry handler for TopicView's load-state box: each tap restarts the first-page load through
 * loadInitialData.
 */
package com.solmeria.sidemenu;

import android.view.View;

class TopicLoadStateClickListener implements View.OnClickListener {

    final TopicView owner;

    TopicLoadStateClickListener(TopicView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadInitialData();
    }
}
