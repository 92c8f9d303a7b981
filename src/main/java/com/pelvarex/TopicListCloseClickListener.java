/*
 * Holds the newTopicList that created it and ends that activity when its view is tapped; the
 * tapped view itself is not read.
 */
package com.pelvarex;

import android.view.View;

class TopicListCloseClickListener implements View.OnClickListener {
    final newTopicList topicList;

    TopicListCloseClickListener(newTopicList paramnewTopicList) {
        this.topicList = paramnewTopicList;
    }

    /**
     * Closes the topic list without overriding the transition.
     */
    public void onClick(View paramView) {
        this.topicList.finish();
    }
}
