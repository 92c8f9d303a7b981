/*
 * Worker job that sends newAlipay's withdrawal request. It joins userId, the name and account
 * inputs and money, signs the joined string, stores the server reply in pendingText, and then
 * posts SubmitResultRunnable to the activity's handler to show it.
 */
package com.pelvarex;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.utils.SignUtils;

import org.json.JSONException;

class SubmitRunnable implements Runnable {
    final newAlipay activity;

    SubmitRunnable(newAlipay activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The signed string uses the same values, in the same order, as the fields passed to
            // getDataField.
            String wxstr2 = activity.userId + "," + activity.nameInput.getText().toString() + "," + activity.accountInput.getText().toString() + "," + activity.money + ",YOUR_SIGN_SALT";
            String sign = SignUtils.sign(wxstr2);
            activity.pendingText = ApiResponseParser.getDataField(activity.userId, activity.version, activity.nameInput.getText().toString(), activity.accountInput.getText().toString(), activity.money, sign, activity.context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted even after a JSONException, so the previous pendingText is the value that gets
        // shown.
        activity.uiHandler.post(new SubmitResultRunnable(this));
    }
}
