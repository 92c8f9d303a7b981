/*
 * Background request that claims a reward for huodongAD. It signs the joined request fields, sends
 * them through ApiResponseParser.getDataValue, and stores the reply in the activity's shared
 * contentType field. onPostExecute then reads that field on the main thread and shows a reward
 * toast only when the reply is non-empty and not "0".
 */
package com.pelvarex;

import android.os.AsyncTask;

import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.utils.SignUtils;

import org.json.JSONException;

class RewardTask extends AsyncTask<Void, Void, Void> {
    final huodongAD activity;
    private final String activityId;
    private final String userName;
    private final String account;
    private final String amount;

    RewardTask(huodongAD activity, String actId, String userName, String account, String amount) {
        this.activity = activity;
        this.activityId = actId;
        this.userName = userName;
        this.account = account;
        this.amount = amount;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A task cancelled before its work starts sends nothing and leaves contentType unchanged.
        if (!this.isCancelled()) {
            try {
                // Request signature over the joined parameters
                String wxstr2 = activity.userId + "," + activityId + "," + userName + "," + account + "," + amount + "," + "YOUR_SIGN_SALT";
                // Fields are joined by commas in the order userId, activity ID, user name, account
                // and amount, then a fixed suffix. Changing that order changes the signature.
                String sign = SignUtils.sign(wxstr2);
                // On JSONException contentType keeps its previous value, which onPostExecute still
                // checks and may show.
                activity.contentType = ApiResponseParser.getDataValue(activity.userId, activity.appVersion, activityId, userName, account, amount, sign, activity.context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Void... values) {
        if (this.isCancelled())
            return;
    }

    @Override
    protected void onPostExecute(final Void result) {
        super.onPostExecute(result);
        // Show result to the user
        if ((activity.contentType != null) && !activity.contentType.isEmpty() && (!activity.contentType.equals("0"))) {
            // The toast joins userName with the reward text and the reply, so a reply of "5" shows
            // a reward of 5 M coins.
            ToastUtils.showToast(activity.context, userName + ",奖励" + activity.contentType + "M币");
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
