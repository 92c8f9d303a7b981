/*
 * Closes the newTopicList screen on a tap and plays the open_main/close_next transition on the
 * Activity held in its context.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class CloseWithAnimClickListener implements View.OnClickListener {
    final newTopicList topicList;

    CloseWithAnimClickListener(newTopicList paramnewTopicList) {
        this.topicList = paramnewTopicList;
    }

    public void onClick(View paramView) {
        this.topicList.finish();
        ((Activity) this.topicList.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
