/*
 * Requests one lottery draw. It signs the user id and event id, fetches the result into the
 * owner's userModel and then posts an ApplyResultRunnable through postHandler.
 */
package com.pelvarex;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.utils.SignUtils;

class SignRequestRunnable implements Runnable {
    final ProdfreeJiangNew owner;

    SignRequestRunnable(final ProdfreeJiangNew activity) {
        owner = activity;
    }

    @Override
    public void run() {
        try {
            // The signed text is the user id, the event id and a fixed suffix joined by commas.
            final String token = SignUtils.sign(owner.userId + "," + owner.eventId + "," + "SIGN_SALT_PLACEHOLDER");
            owner.userModel = ApiResponseParser.getProductByCode(owner.userId, owner.version, owner.eventId, token, owner.context);
        } catch (final Exception ex) {
            // A failed draw is posted as no result, so the wheel still stops.
            owner.userModel = null;
        }
        // Posted after both success and failure.
        owner.postHandler.post(new ApplyResultRunnable(this));
    }
}
