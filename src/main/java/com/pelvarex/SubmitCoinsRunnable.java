/*
 * Submits a task reward on a worker thread. It signs the task fields, sends them through
 * ApiResponseParser, stores the reply in pendingText, and posts SubmitCoinsResultRunnable to
 * delayHandler.
 */
package com.pelvarex;

import org.json.JSONException;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.utils.SignUtils;

class SubmitCoinsRunnable implements Runnable {

    final newZhuanMB owner;

    SubmitCoinsRunnable(newZhuanMB zhuanMB) {
        this.owner = zhuanMB;
    }

    public void run() {
        // The signed text lists userId, taskType, taskTitle, an empty field, taskReward and a
        // fixed constant, matching the empty string passed between title and reward below; for
        // example "u1,2,t,,5," followed by the constant.
        String sign = SignUtils.sign((new StringBuilder()).append(owner.userId).append(",")
                .append(owner.taskType).append(",").append(owner.taskTitle)
                .append(",").append(",").append(owner.taskReward).append(",").append("YOUR_SIGN_SALT").toString());
        try {
            owner.pendingText = ApiResponseParser.getDataValue(owner.userId, owner.version, owner.taskType,
                    owner.taskTitle, "", owner.taskReward, sign, owner.context);
        } catch (JSONException e) {
            // On a JSON error, pendingText keeps its previous value and the result runnable is
            // still posted.
            e.printStackTrace();
        }
        owner.delayHandler.post(new SubmitCoinsResultRunnable(this));
    }
}
