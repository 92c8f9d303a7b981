/*
 * Refreshes the event data of a ProdfreeJiangInfo lottery screen on a background thread. It
 * empties the reward, winner and prize lists, waits one second, and fetches the data through
 * getTodayDone. It then spreads the data across the activity's fields and sends message what=1 to
 * dataLoadHandler. That message is sent even after a JSONException or a null model, so the handler
 * must cope with emptied lists.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

/**
 * 后台数据加载线程 — 调用 {@link ApiResponseParser#getTodayDone} 获取抽奖详情并填充数据列表
 */
class LotteryDataLoader implements Runnable {
    private final ProdfreeJiangInfo activity;

    LotteryDataLoader(ProdfreeJiangInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.rewardList != null) {
                activity.rewardList.clear();
            }
            if (activity.winnerList != null) {
                activity.winnerList.clear();
            }
            if (activity.prizeList != null) {
                activity.prizeList.clear();
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // If getTodayDone returns null, the old list objects stay in place, already emptied
            // above, while detailModel and taskList keep their earlier values.
            activity.eventModel = ApiResponseParser.getTodayDone(activity.userId, activity.appVersion, activity.eventId,
                    activity.context);
            if (activity.eventModel != null) {
                activity.detailModel = activity.eventModel.getDetail();
                activity.rewardList = activity.eventModel.getRewardList();
                activity.winnerList = activity.eventModel.getWinnerList();
                activity.prizeList = activity.eventModel.getPrizeList();
                activity.taskList = activity.eventModel.getTaskList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = activity.dataLoadHandler.obtainMessage();
        message.what = 1;
        activity.dataLoadHandler.sendMessage(message);
    }
}
