package com.pelvarex;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.utils.SignUtils;

import org.json.JSONException;

/**
 * Submits a recharge off the UI thread with a signed request, then hands the result code to the UI
 * thread.
 */
class RechargeSubmitRunnable implements Runnable {

    final newPhone host;

    RechargeSubmitRunnable(newPhone host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            // signature over user id, phone number, amount and salt
            StringBuilder builder = new StringBuilder();
            builder.append(host.userId);
            builder.append(",");
            builder.append(host.phoneInput.getText().toString());
            builder.append(",");
            builder.append(host.moneys);
            builder.append(",");
            // The signed text is userId, phone, moneys and this constant, joined by commas, so all
            // four must match what the server signs.
            builder.append("SIGN_SALT_PLACEHOLDER");
            String sign = SignUtils.sign(builder.toString());
            host.pendingNumber = ApiResponseParser.getDataFieldShort(host.userId, host.version, host.phoneInput.getText().toString(), host.moneys, sign, host.context);
        } catch (JSONException e) {
            e.printStackTrace();
            host.sending = 0;
            return;
        }
        // Posted only when the response was parsed, so the result step never sees a
        // pendingNumber left from an earlier submit.
        host.uiHandler.post(new RechargeResultRunnable(this));

    }
}
