package com.pelvarex;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.utils.SignUtils;

/**
 * 后台线程 — 调用 {@link ApiResponseParser#getProductByCode} 获取抽奖结果并Post到UI线程
 */
class LotteryDrawTaskRetry implements Runnable {
    final ProdfreeJiangInfo activity;

    LotteryDrawTaskRetry(ProdfreeJiangInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The signed text is userId, eventId and a fixed suffix joined by commas. Changing the
            // order or separator changes the signature.
            String info1 = String.valueOf(activity.userId) + "," + activity.eventId + "," + "SIGN_SALT_PLACEHOLDER";
            String info2 = SignUtils.sign(info1);
            activity.userModel = ApiResponseParser.getProductByCode(activity.userId, activity.appVersion, activity.eventId, info2,
                    activity.context);
            // The pause runs after the request and delays the result post by one second.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // A failed draw is posted as no result, so the wheel still stops.
            activity.userModel = null;
        }
        // The result is applied on shareHandler's thread.
        activity.shareHandler.post(new LotteryDrawResultPosterRetry(this));
    }
}
