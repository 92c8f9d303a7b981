/*
 * Shows the claim success toast with the context of the activity reached through the owning
 * RewardClaimTask. Exceptions while showing it are discarded.
 */
package com.pelvarex;

import com.solmeria.customerControl.ToastUtils;

/**
 * 领奖成功Toast显示Runnable — 抛到UI线程展示领奖成功提示
 */
class RewardClaimedToast implements Runnable {
    private final RewardClaimTask claimTask;

    RewardClaimedToast(RewardClaimTask claimTask) {
        this.claimTask = claimTask;
    }

    @Override
    public void run() {
        try {
            ToastUtils.showToast(claimTask.activity.context, "领取成功!查看中奖记录可以去使用");
        } catch (Exception e) {
            // ignore
        }
    }
}
