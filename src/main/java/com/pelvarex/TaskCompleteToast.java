/*
 * Marks a finished task on the ProdfreeJiangInfo screen. "work1" shows the first toast and sets
 * pageLoaded to 1, "work2" shows the second and sets tasksCompleted to 1, and other names do
 * nothing.
 */
package com.pelvarex;

import com.solmeria.customerControl.ToastUtils;

/**
 * 任务完成后显示Toast提示并记录完成状态
 */
class TaskCompleteToast implements Runnable {
    private final ProdfreeJiangInfo activity;
    private final String task;

    TaskCompleteToast(ProdfreeJiangInfo activity, String task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.equals("work1")) {
                ToastUtils.showToast(activity.context, "任务1已经完成啦~");
                // PopupCloseClickListener checks for pageLoaded 1 before posting work1.
                activity.pageLoaded = 1;
            } else if (task.equals("work2")) {
                ToastUtils.showToast(activity.context, "任务2已经完成啦~");
                activity.tasksCompleted = 1;
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
