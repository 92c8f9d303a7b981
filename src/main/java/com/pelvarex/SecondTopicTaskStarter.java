/*
 * Builds a fresh LoadNewerTopicsTask on topicList, stores it in refreshTask and starts it, because
 * an AsyncTask runs once.
 */
package com.pelvarex;

class SecondTopicTaskStarter implements Runnable {
    final newTopicList topicList;

    SecondTopicTaskStarter(newTopicList paramnewTopicList) {
        this.topicList = paramnewTopicList;
    }

    public void run() {
        this.topicList.refreshTask = this.topicList.new LoadNewerTopicsTask();
        this.topicList.refreshTask.execute(new Void[]{null});
    }
}
