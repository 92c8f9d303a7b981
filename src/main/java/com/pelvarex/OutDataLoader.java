/*
 * Reloads the winner records of a ProdfreeJiangInfoOut screen on a background thread. It empties
 * both winner lists, waits 800 ms and stores the fetched records in prizeInfo. It then swaps in
 * the returned lists and sends what=1 to resultHandler.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

/**
 * 后台线程调用 {@link ApiResponseParser#getLotteryRecords} 加载中奖/获奖记录
 */
class OutDataLoader implements Runnable {
    private final ProdfreeJiangInfoOut outActivity;

    OutDataLoader(ProdfreeJiangInfoOut outActivity) {
        this.outActivity = outActivity;
    }

    @Override
    public void run() {
        try {
            if (outActivity.winnerList != null) {
                outActivity.winnerList.clear();
            }
            if (outActivity.otherWinnerList != null) {
                outActivity.otherWinnerList.clear();
            }
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            outActivity.prizeInfo = ApiResponseParser.getLotteryRecords(outActivity.userid, outActivity.version,
                    outActivity.eventid, outActivity.context);
            // When getLotteryRecords returns null, winnerList and otherWinnerList keep their old
            // objects, which were already emptied above.
            if (outActivity.prizeInfo != null) {
                outActivity.winnerList = outActivity.prizeInfo.getWinnerList();
                outActivity.otherWinnerList = outActivity.prizeInfo.getOtherWinnerList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message goes out even after a JSONException, so resultHandler runs after every run
        // and must handle empty lists.
        Message message = outActivity.resultHandler.obtainMessage();
        message.what = 1;
        outActivity.resultHandler.sendMessage(message);
    }
}
