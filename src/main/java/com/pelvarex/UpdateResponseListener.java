/*
 * Turns the status code from the Umeng update check into something visible on the settings
 * screen's context. Status 0 hands the response to the library's own update dialog, and statuses 1
 * to 3 each build a new LoadingDialog that shows a fixed message.
 */
package com.pelvarex;

import com.solmeria.customerControl.LoadingDialog;

/**
 * The answer to the settings screen's update check: the update dialog, or a message for no update,
 * no wifi or a time-out.
 */
class UpdateResponseListener implements com.umeng.update.UmengUpdateListener {
    final UserSetting owner;

    UpdateResponseListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateReturned(int updateStatus, com.umeng.update.UpdateResponse updateInfo) {
        // Statuses other than 0 to 3 match no case, so nothing is shown.
        switch (updateStatus) {
        case 0: // has update
            com.umeng.update.UmengUpdateAgent.showUpdateDialog(owner.context, updateInfo);
            break;
        case 1: // has no update
            new LoadingDialog(owner.context, 1000L).showMessage("恭喜您当前已是最新版本", "1");
            break;
        case 2: // none wifi
            new LoadingDialog(owner.context, 1000L).showMessage("没有wifi连接， 只在wifi下更新,节省流量", "1");
            break;
        case 3: // time out
            new LoadingDialog(owner.context, 1000L).showMessage("由于网络原因连接超时,请稍后重试", "1");
            break;
        }
    }
}
