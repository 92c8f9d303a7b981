/*
 * Executes the loadTask stored on Logo, which as an AsyncTask can run only once.
 */
package com.pelvarex;

class StartLogoTask implements Runnable {
	final Logo logo;

	StartLogoTask(Logo logo) {
		this.logo = logo;
	}

	public void run() {
		logo.loadTask.execute();
	}
}
