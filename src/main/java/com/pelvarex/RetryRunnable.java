/*
 * Opens the owner's share dialog with true and a null second argument, printing and swallowing any
 * exception it throws.
 */
package com.pelvarex;

class RetryRunnable implements Runnable {

    final newZhuanMB owner;

    RetryRunnable(newZhuanMB zhuanMB) {
        this.owner = zhuanMB;
    }

    public void run() {
        try {
            owner.showShareDialog(true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
