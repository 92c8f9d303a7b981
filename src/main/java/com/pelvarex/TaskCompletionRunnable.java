/*
 * Shows a completion toast for a finished task and sets the matching owner flag. "work1" sets
 * workPageLoaded to 1 and "work2" sets autoStopFlag to 1. Any other key shows nothing and changes
 * no flag.
 */
package com.pelvarex;

import com.solmeria.customerControl.ToastUtils;

class TaskCompletionRunnable implements Runnable {
    private final String taskKey;
    final ProdfreeJiangNew owner;

    TaskCompletionRunnable(final ProdfreeJiangNew activity, final String key) {
        owner = activity;
        taskKey = key;
    }

    @Override
    public void run() {
        try {
            if (taskKey.equals("work1")) {
                ToastUtils.showToast(owner.context, "任务1已经完成啦~");
                owner.workPageLoaded = 1;
            } else if (taskKey.equals("work2")) {
                // When androidPjFlag is "1" the message leaves out the task number. A null
                // androidPjFlag throws, and the empty catch then skips autoStopFlag.
                if (owner.androidPjFlag.equals("1")) {
                    ToastUtils.showToast(owner.context, "任务已经完成啦~");
                } else {
                    ToastUtils.showToast(owner.context, "任务2已经完成啦~");
                }
                owner.autoStopFlag = 1;
            }
        } catch (final Exception ex) {
        }
    }

}
