/*
 * Checks a prize's claim status on a background thread. When getStatusText returns "2" for prodId,
 * a RewardClaimedToast is posted to shareHandler. Any other status or exception produces nothing.
 */
package com.pelvarex;

import com.solmeria.logic.ApiResponseParser;

/**
 * 后台检查领奖状态的Runnable — 调用 {@link ApiResponseParser#getStatusText} 查询领奖状态
 */
class RewardClaimTask implements Runnable {
    /**
     * Kept package-visible because RewardClaimedToast reaches the context through this task.
     */
    final ProdfreeJiangInfo activity;
    private final String prodId;

    RewardClaimTask(ProdfreeJiangInfo activity, String prodId) {
        this.activity = activity;
        this.prodId = prodId;
    }

    @Override
    public void run() {
        try {
            String statusResult = ApiResponseParser.getStatusText(activity.userId, activity.appVersion, prodId,
                    activity.context);
            if (statusResult.equals("2")) {
                activity.shareHandler.post(new RewardClaimedToast(this));
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
