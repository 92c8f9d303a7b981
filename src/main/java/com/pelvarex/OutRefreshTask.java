/*
 * Exceptions from showShareDialog(true, null) are printed and swallowed, so a failure does not
 * propagate out of run to the thread executing it.
 */
package com.pelvarex;

/**
 * 调用 {@link ProdfreeJiangInfoOut#showShareDialog} 的Runnable
 */
class OutRefreshTask implements Runnable {
    private final ProdfreeJiangInfoOut outActivity;

    OutRefreshTask(ProdfreeJiangInfoOut outActivity) {
        this.outActivity = outActivity;
    }

    @Override
    public void run() {
        try {
            outActivity.showShareDialog(true, null);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
