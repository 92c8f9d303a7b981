/*
 * Fetches today's sign-in profile on a worker thread into the host. It then hands its status to
 * SignInDialogRunnable through host.pendingHandler, so the dialogs run on that handler's thread.
 */
package com.pelvarex;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class SignInInfoRunnable implements Runnable {

    final HomeTabFragment host;

    SignInInfoRunnable(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            host.profile = ApiResponseParser.getDailyScore(host.userId, host.version, host.context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null profile posts nothing, so no dialog appears.
        if (host.profile != null) {
            final String state = host.profile.getStatus();
            host.pendingHandler.post(new SignInDialogRunnable(this, state));
        }
    }
}
