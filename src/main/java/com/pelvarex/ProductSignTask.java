/*
 * Sends one signed reward request for a product in the background and reports the reward.
 * doInBackground signs the comma-joined user id, product id, user name, order id and session id,
 * ending with a fixed suffix. The server's answer goes into the owner's rewardValue, and
 * onPostExecute shows it in a toast unless it is empty or "0".
 */
package com.pelvarex;

import android.os.AsyncTask;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.utils.SignUtils;

import org.json.JSONException;

class ProductSignTask extends AsyncTask<Void, Void, Void> {

    private final String productId;
    private final String userName;
    private final String orderId;
    private final String sessionId;
    final ProductActivity owner;

    ProductSignTask(final ProductActivity activity, final String produId, final String name, final String orderid,
            final String sid) {
        owner = activity;
        productId = produId;
        userName = name;
        orderId = orderid;
        sessionId = sid;

    }

    @Override
    protected Void doInBackground(final Void... params) {
        // A task cancelled before this point skips the request, and rewardValue keeps whatever it
        // held.
        if (!isCancelled()) {
            try {
                // The field order and the commas form the signed text, for example
                // "u1,p2,name,o3,s4," followed by the suffix. Reordering them changes the token.
                final String token = SignUtils.sign(owner.userId + "," + productId + "," + userName + "," + orderId + "," + sessionId
                        + "," + "SIGN_SALT_PLACEHOLDER");
                owner.rewardValue = ApiResponseParser.getDataValue(owner.userId, owner.version, productId, userName, orderId, sessionId, token,
                        owner.appContext);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onProgressUpdate(final Void... unsued) {
        if (isCancelled()) {
            return;
        }
    }

    @Override
    protected void onPostExecute(final Void result) {
        super.onPostExecute(result);
        // rewardValue lives on the owner, so it may still hold the value from an earlier request.
        // For "5" the toast shows the user name and 5 M币. A null value throws on the equals call.
        if (!"".equals(owner.rewardValue) && !owner.rewardValue.equals("0")) {
            com.solmeria.customerControl.ToastUtils.showToast(owner.appContext, userName + ",奖励" + owner.rewardValue + "M币");
        }
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
