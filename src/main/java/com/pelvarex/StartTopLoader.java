/*
 * Creates and runs a fresh RefreshTask for the owner list, since a finished AsyncTask cannot
 * execute again.
 */
package com.pelvarex;

class StartTopLoader implements Runnable {

    final newXMList owner;

    StartTopLoader(newXMList xmList) {
        this.owner = xmList;
    }


    public void run() {
        owner.refreshTask = owner.new RefreshTask();
        owner.refreshTask.execute(new Void[]{null});
    }
}
