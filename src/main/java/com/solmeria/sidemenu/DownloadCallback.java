/*
 * Receives the end of an update download from the Umeng updater. Status 1 shows a prompt to
 * install through LoadingDialog, while 0 and any other value do nothing.
 */
package com.solmeria.sidemenu;

import com.solmeria.customerControl.LoadingDialog;

class DownloadCallback implements com.umeng.update.UmengDownloadListener {

    final UserView owner;
    
    DownloadCallback(UserView view) {
        this.owner = view;
    }
    
    @Override
    public void onDownloadEnd(int status) {
        switch (status) {
        case 0:
            break;

        case 1:
            new LoadingDialog(this.owner.context,1000L).showMessage("下载成功,请点击安装更新", "1");
            break;
        }
    }

}
