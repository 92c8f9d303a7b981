/*
 * Holds a newTopicList and, on any tap of its view, calls that screen's loadInitialData with no
 * other state change.
 */
package com.pelvarex;

import android.view.View;

class TopicListRefreshClickListener implements View.OnClickListener {
    final newTopicList topicList;

    TopicListRefreshClickListener(newTopicList paramnewTopicList) {
        this.topicList = paramnewTopicList;
    }

    /**
     * Reruns the initial load of the topic list.
     */
    public void onClick(View paramView) {
        this.topicList.loadInitialData();
    }
}
