/*
 * Claims a prize by its code through ApiResponseParser.getStatusText. When the status is "2" it
 * posts a PrizeToastRunnable through postHandler; any other status, or any exception, shows
 * nothing.
 */
package com.pelvarex;

import com.solmeria.logic.ApiResponseParser;

class ReceivePrizeRunnable implements Runnable {
    /**
     * Prize code sent exactly as given.
     */
    private final String code;
    final ProdfreeJiangNew owner;

    ReceivePrizeRunnable(final ProdfreeJiangNew activity, final String s) {
        owner = activity;
        code = s;
    }

    @Override
    public void run() {
        try {
            final String status = ApiResponseParser.getStatusText(owner.userId, owner.version, code, owner.context);
            if (status.equals("2")) {
                owner.postHandler.post(new PrizeToastRunnable(this));
            }
        } catch (final Exception ex) {
        }
    }
}
