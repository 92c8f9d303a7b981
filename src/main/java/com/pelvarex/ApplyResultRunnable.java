/*
 * Applies the outcome of one draw to the lottery screen after SignRequestRunnable posts it. It
 * reads the result code from the owner's userModel and stores it as spinCount, then sets
 * joinedFlag and the button state and tells lotteryWheel where to stop. PlayResultRunnable reads
 * the same spinCount when the wheel reports its end. Any exception is swallowed by the empty
 * catch.
 */
package com.pelvarex;

import android.util.Log;

class ApplyResultRunnable implements Runnable {
    /**
     * The request that posted this task; every field read and written here belongs to its owner
     * activity.
     */
    final SignRequestRunnable parentRequest;

    ApplyResultRunnable(final SignRequestRunnable request) {
        parentRequest = request;
    }

    @Override
    public void run() {
        try {
            // A null model or an empty code counts as no result and goes to the else branch at the
            // end.
            if (parentRequest.owner.userModel != null && !parentRequest.owner.userModel.getResultCode().equals("")) {
                // A code that parseInt cannot read, such as "abc", throws here, so no stop
                // position is set.
                parentRequest.owner.spinCount = Integer.parseInt(parentRequest.owner.userModel.getResultCode());
                // Only -1 marks the user as not joined ("0") and enables lotteryButton again for
                // another draw. Every other code, -2 included, sets joinedFlag to "1" and leaves
                // the button as it was.
                if (parentRequest.owner.spinCount == -1) {
                    parentRequest.owner.joinedFlag = "0";
                    parentRequest.owner.lotteryButton.setEnabled(true);
                } else {
                    if (parentRequest.owner.spinCount == -2) {
                        parentRequest.owner.joinedFlag = "1";
                    } else {
                        parentRequest.owner.joinedFlag = "1";
                    }
                }
                // Code to stop: -1→3, 0 and -2→5, 1→4, 2→6, 3→2, 4→1; spinRounds mirrors the stop, and
                // the log shows the previous one. Any other code leaves the wheel turning.
                if (parentRequest.owner.spinCount == -1) {
                    Log.e("当前的位置", parentRequest.owner.spinRounds + "");
                    parentRequest.owner.spinRounds = 3;
                    parentRequest.owner.lotteryWheel.setStopPosition(3);
                } else {
                    if (parentRequest.owner.spinCount == 0 || parentRequest.owner.spinCount == -2) {
                        Log.e("当前的位置", parentRequest.owner.spinRounds + "");
                        parentRequest.owner.spinRounds = 5;
                        parentRequest.owner.lotteryWheel.setStopPosition(5);
                    } else {
                        if (parentRequest.owner.spinCount == 4) {
                            Log.e("当前的位置", parentRequest.owner.spinRounds + "");
                            parentRequest.owner.spinRounds = 1;
                            parentRequest.owner.lotteryWheel.setStopPosition(1);
                        } else {
                            if (parentRequest.owner.spinCount == 3) {
                                Log.e("当前的位置", parentRequest.owner.spinRounds + "");
                                parentRequest.owner.spinRounds = 2;
                                parentRequest.owner.lotteryWheel.setStopPosition(2);
                            } else {
                                if (parentRequest.owner.spinCount == 2) {
                                    Log.e("当前的位置", parentRequest.owner.spinRounds + "");
                                    parentRequest.owner.spinRounds = 6;
                                    parentRequest.owner.lotteryWheel.setStopPosition(6);
                                } else {
                                    if (parentRequest.owner.spinCount == 1) {
                                        Log.e("当前的位置", parentRequest.owner.spinRounds + "");
                                        parentRequest.owner.spinRounds = 4;
                                        parentRequest.owner.lotteryWheel.setStopPosition(4);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // With no usable result the wheel stops on 5, the same stop as codes 0 and -2.
                Log.e("当前的位置", parentRequest.owner.spinRounds + "");
                parentRequest.owner.spinRounds = 5;
                parentRequest.owner.lotteryWheel.setStopPosition(5);
            }
        } catch (final Exception e1) {
        }
    }
}
