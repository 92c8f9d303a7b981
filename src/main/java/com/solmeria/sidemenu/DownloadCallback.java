package com.solmeria.sidemenu;

import com.solmeria.customerControl.LoadingDialog;

class DownloadCallback implements com.umeng.b.a_2 {

    final UserView owner;
    
    DownloadCallback(UserView view) {
        this.owner = view;
    }
    
    @Override
    public void a(int status) {
        switch (status) {
        case 0:
            break;

        case 1:
            new LoadingDialog(this.owner.context,1000L).showMessage("下载成功,请点击安装更新", "1");
            break;
        }
    }

}
