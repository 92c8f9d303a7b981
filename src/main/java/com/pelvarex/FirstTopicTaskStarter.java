/*
 * Builds a fresh LoadOlderTopicsTask on topicList, stores it in loadMoreTask and starts it,
 * because an AsyncTask runs once.
 */
package com.pelvarex;

class FirstTopicTaskStarter implements Runnable {
    final newTopicList topicList;

    FirstTopicTaskStarter(newTopicList paramnewTopicList) {
        this.topicList = paramnewTopicList;
    }

    public void run() {
        this.topicList.loadMoreTask = this.topicList.new LoadOlderTopicsTask();
        this.topicList.loadMoreTask.execute(new Void[]{null});
    }
}
