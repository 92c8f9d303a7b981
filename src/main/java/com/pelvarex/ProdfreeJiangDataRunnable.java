/*
 * Loads the lottery screen's data. It clears the owner's task, winner and lottery lists, waits one
 * second and fetches today's data through ApiResponseParser.getTodayDone. Its parts are then
 * copied into the owner, and message 1 goes to lotteryHandler, also after a JSONException or a
 * null result.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class ProdfreeJiangDataRunnable implements Runnable {
    final ProdfreeJiangNew owner;

    ProdfreeJiangDataRunnable(final ProdfreeJiangNew activity) {
        owner = activity;
    }

    @Override
    public void run() {
        try {
            // The lists are cleared in place, so anything holding these same objects sees them
            // empty. workList is not cleared here.
            if (owner.taskList != null) {
                owner.taskList.clear();
            }
            if (owner.winnerList != null) {
                owner.winnerList.clear();
            }
            if (owner.lotteryList != null) {
                owner.lotteryList.clear();
            }
            try {
                // The pause adds one second to every load; an interrupt only prints its trace and
                // the load goes on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            owner.taskModel = ApiResponseParser.getTodayDone(owner.userId, owner.version, owner.eventId, owner.context);
            // On a null model the cleared lists and any earlier detailModel and workList stay as
            // they were.
            if (owner.taskModel != null) {
                owner.detailModel = owner.taskModel.getDetail();
                owner.taskList = owner.taskModel.getTaskList();
                owner.winnerList = owner.taskModel.getWinnerList();
                owner.lotteryList = owner.taskModel.getLotteryList();
                owner.workList = owner.taskModel.getWorkList();
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // 向handler发消息
        final Message m = owner.lotteryHandler.obtainMessage();
        // The handler gets message 1 in every case that reaches here, so it must cope with empty
        // or stale lists.
        m.what = 1;
        owner.lotteryHandler.sendMessage(m);
    }
}
