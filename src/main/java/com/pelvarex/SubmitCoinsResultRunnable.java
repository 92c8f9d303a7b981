/*
 * Runnable from SubmitCoinsRunnable that reports a task submission result held on owner.owner. A
 * pendingText other than "0" shows a toast naming the task title and its M coin reward.
 */
package com.pelvarex;

import com.solmeria.customerControl.ToastUtils;

class SubmitCoinsResultRunnable implements Runnable {

    final SubmitCoinsRunnable owner;

    SubmitCoinsResultRunnable(SubmitCoinsRunnable submitCoinsRunnable) {
        this.owner = submitCoinsRunnable;
    }


    public void run() {
        if ("" == owner.owner.pendingText) {
            return;
        }
        // Any result other than "0" shows the success toast; addWeixinFlag becomes "1" in both
        // cases.
        if (!owner.owner.pendingText.equals("0")) {
            // With taskTitle "X" and taskReward "5", the toast reads "成功X5M币".
            ToastUtils.showToast(owner.owner, "成功" + owner.owner.taskTitle + owner.owner.taskReward + "M币");
            owner.owner.addWeixinFlag = "1";
        }else{
            owner.owner.addWeixinFlag = "1";
        }
    }

}
