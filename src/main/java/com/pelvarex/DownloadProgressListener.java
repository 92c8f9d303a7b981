/*
 * Umeng download callback for settings; only status 1 shows a message through owner.context, and
 * every other status is ignored without feedback.
 */
package com.pelvarex;

import com.solmeria.customerControl.LoadingDialog;

/**
 * The end of an update download started from settings: status 1 asks to install it.
 */
class DownloadProgressListener implements com.umeng.update.UmengDownloadListener {
    final UserSetting owner;

    DownloadProgressListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadEnd(int status) {
        switch (status) {
        case 1:
            new LoadingDialog(owner.context, 1000L).showMessage("下载成功,请点击安装更新", "1");
            break;
        }
    }
}
