package com.pelvarex;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final newTopicList topicList;

    CloseClickListener2(newTopicList paramnewTopicList) {
        this.topicList = paramnewTopicList;
    }

    /**
     * Closes the topic list without overriding the transition.
     */
    public void onClick(View paramView) {
        this.topicList.finish();
    }
}
