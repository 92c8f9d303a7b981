/*
 * Closes the loading dialog of a ProdfreeJiangNew screen whenever any message is dispatched,
 * whatever its what or content.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;

/** 消息分发时关闭加载对话框 */
class DismissMessageHandler extends Handler {
    private final ProdfreeJiangNew newActivity;

    DismissMessageHandler(ProdfreeJiangNew newActivity) {
        this.newActivity = newActivity;
    }

    /**
     * The super call is left out, so no callback or handleMessage ever runs.
     */
    @Override
    public void dispatchMessage(Message msg) {
        if (newActivity.loadingDialog != null
                && newActivity.loadingDialog.isShowing()) {
            newActivity.loadingDialog.dismiss();
        }
    }
}
