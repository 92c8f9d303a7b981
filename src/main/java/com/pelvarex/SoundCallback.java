/*
 * Listens for the end of the wheel's spin and runs PlayResultRunnable on the owner's UI thread.
 */
package com.pelvarex;

class SoundCallback implements com.lottery.OnSpinEndListener {
    final ProdfreeJiangNew owner;

    SoundCallback(final ProdfreeJiangNew activity) {
        owner = activity;
    }

    @Override
    public void onSpinEnd() {
        owner.runOnUiThread(new PlayResultRunnable(this));
    }
}
