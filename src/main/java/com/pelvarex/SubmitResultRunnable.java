/*
 * Reports the outcome of a submission stored on the wrapped SubmitRunnable's activity: it clears
 * the sending flag and turns the pending result code into a toast.
 */
package com.pelvarex;

import com.solmeria.customerControl.ToastUtils;

class SubmitResultRunnable implements Runnable {
    final SubmitRunnable task;

    SubmitResultRunnable(SubmitRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Reset before the code is examined, so the flag is cleared even when no toast is shown.
        task.activity.sending = 0;
        if ("" != task.activity.pendingText) {
            // Codes "0" to "4" each map to a message, "1" and "3" share the same failure text, and
            // any other value shows nothing.
            if (task.activity.pendingText.equals("0")) {
                ToastUtils.showToast(task.activity.context, "体现申请已提交,将在1-2个工作日内到账");
            } else if (task.activity.pendingText.equals("1")) {
                ToastUtils.showToast(task.activity.context, "提交失败");
            } else if (task.activity.pendingText.equals("2")) {
                ToastUtils.showToast(task.activity.context, "M币余额不足~");
            } else if (task.activity.pendingText.equals("3")) {
                ToastUtils.showToast(task.activity.context, "提交失败");
            } else if (task.activity.pendingText.equals("4")) {
                ToastUtils.showToast(task.activity.context, "支付宝姓名和账号不能为空");
            }
        }
    }
}
