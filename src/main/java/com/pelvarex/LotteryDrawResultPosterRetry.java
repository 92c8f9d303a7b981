/*
 * Runs on the handler thread after a retried draw. It turns userModel's result code into
 * defaultIndex, lotteryState, the arrow button's enabled state and a target slot for lotteryView,
 * then lets the wheel decelerate.
 */
package com.pelvarex;

import android.util.Log;

/**
 * UI线程显示抽奖结果 — 与 {@link LotteryDrawResultPoster} 逻辑一致，用于 {@link LotteryDrawTaskRetry}
 */
class LotteryDrawResultPosterRetry implements Runnable {
    private final LotteryDrawTaskRetry drawTask;

    LotteryDrawResultPosterRetry(LotteryDrawTaskRetry drawTask) {
        this.drawTask = drawTask;
    }

    @Override
    public void run() {
        try {
            if (drawTask.activity.userModel != null && !drawTask.activity.userModel.getResultCode().equals("")) {
                // A non-numeric code throws NumberFormatException. It is swallowed below, and
                // setDecelerating is then skipped.
                drawTask.activity.defaultIndex = Integer.parseInt(drawTask.activity.userModel.getResultCode());
                // Example: code "-1" sets state "0", enables the arrow and later spins to slot 5.
                // Code "-2" sets state "1", disables the arrow and spins to slot 0.
                if (drawTask.activity.defaultIndex == -1) {
                    drawTask.activity.lotteryState = "0";
                    drawTask.activity.arrowButton.setEnabled(true);
                } else if (drawTask.activity.defaultIndex == -2) {
                    drawTask.activity.lotteryState = "1";
                    drawTask.activity.arrowButton.setEnabled(false);
                } else {
                    drawTask.activity.lotteryState = "1";
                    drawTask.activity.arrowButton.setEnabled(false);
                }
                // -1 maps to slot 5, and 0 and -2 to slot 0 ("明日再来"). Prize codes pass
                // through unchanged.
                if (drawTask.activity.defaultIndex == -1) {
                    drawTask.activity.lotteryView.spinTo(5);
                } else if (drawTask.activity.defaultIndex == 0 || drawTask.activity.defaultIndex == -2) {
                    drawTask.activity.lotteryView.spinTo(0);
                } else {
                    // Any other code, such as 4, is used as the slot number itself.
                    drawTask.activity.lotteryView.spinTo(drawTask.activity.defaultIndex);
                }
                Log.e("抽奖结果", String.valueOf(drawTask.activity.defaultIndex));
            } else {
                // Without a model or code, slot 0 is the target and deceleration still starts
                // below.
                drawTask.activity.lotteryView.spinTo(0);
            }
            drawTask.activity.lotteryView.setDecelerating(true);
        } catch (Exception e) {
            // ignore
        }
    }
}
