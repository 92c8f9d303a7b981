package com.pelvarex;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final newTopicList topicList;

    RefreshClickListener2(newTopicList paramnewTopicList) {
        this.topicList = paramnewTopicList;
    }

    /**
     * Reruns the initial load of the topic list.
     */
    public void onClick(View paramView) {
        this.topicList.loadInitialData();
    }
}
