/*
 * Timer callback that clears MainActivity's static exitPressed flag and sets exitScheduled; both
 * are static, so every instance shares them.
 */
package com.pelvarex;

import java.util.TimerTask;

class FlagResetTimerTask extends TimerTask {
	final MainActivity activity;
	FlagResetTimerTask(MainActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		MainActivity.exitPressed = false;
		MainActivity.exitScheduled = true;
	}
}
