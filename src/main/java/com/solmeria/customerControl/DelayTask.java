/*
 * Background timer for LoadingDialog. The task sleeps delayMillis off the main thread and then
 * closes its owner. Cancelling the task also closes the owner, so both ways out end in
 * LoadingDialog.close.
 */
package com.solmeria.customerControl;

import android.os.AsyncTask;

class DelayTask extends AsyncTask<Void, Void, Void> {
    private final long delayMillis;
    final LoadingDialog owner;

    DelayTask(final LoadingDialog owner, long delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(final Void... params) {
        if (!isCancelled()) {
            try {
                // cancel(true) interrupts this sleep; the stack trace is printed and the task
                // still returns null. Once cancelled, onCancelled runs instead of onPostExecute.
                Thread.sleep(delayMillis);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onProgressUpdate(final Void... values) {
        if (isCancelled()) {
            return;
        }
    }

    @Override
    protected void onPostExecute(final Void params) {
        finishLoading(params);
    }

    protected void finishLoading(final Void params) {
        owner.close();
        super.onPostExecute(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        owner.close();
    }
}
