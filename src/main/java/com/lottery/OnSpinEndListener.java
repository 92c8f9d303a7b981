/*
 * Same role as OnLotteryStopListener, set through LotteryView's other constructor.
 */
package com.lottery;

/**
 * Told once the wheel has come to rest on the stop position. Called on the UI thread.
 */
public interface OnSpinEndListener {
	void onSpinEnd();
}
