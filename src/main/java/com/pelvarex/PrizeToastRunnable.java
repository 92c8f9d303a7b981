/*
 * Shows the prize-claimed toast on the owner's postHandler. ReceivePrizeRunnable posts it only
 * when the status is "2".
 */
package com.pelvarex;

import com.solmeria.customerControl.ToastUtils;

class PrizeToastRunnable implements Runnable {
    final ReceivePrizeRunnable parentTask;

    PrizeToastRunnable(final ReceivePrizeRunnable task) {
        parentTask = task;
    }

    @Override
    public void run() {
        try {
            ToastUtils.showToast(parentTask.owner.context, "领取成功!查看中奖记录可以去使用");
        } catch (final Exception ex1) {
        }
    }
}
