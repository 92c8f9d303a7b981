/*
 * Any exception thrown by shareContent(true, null) is printed and swallowed, so a failure does not
 * escape run to whatever thread executes this task.
 */
package com.pelvarex;

/**
 * 调用 {@link ProdfreeJiangInfo#shareContent} 的Runnable
 */
class LotteryRefreshTask implements Runnable {
    private final ProdfreeJiangInfo activity;

    LotteryRefreshTask(ProdfreeJiangInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.shareContent(true, null);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
