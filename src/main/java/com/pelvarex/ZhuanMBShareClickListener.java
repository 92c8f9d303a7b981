/*
 * On each tap shows a toast inviting the user to share for points, then hands newZhuanMB's
 * updateRunnable to a new Thread, so the click handler returns without waiting for it.
 */
package com.pelvarex;

import android.view.View;

import com.solmeria.customerControl.ToastUtils;

class ZhuanMBShareClickListener implements View.OnClickListener {
    final newZhuanMB owner;

    ZhuanMBShareClickListener(newZhuanMB zhuanMB) {
        this.owner = zhuanMB;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(owner.context, "分享给好友下载,奖励积分!");
        // Each click starts a separate thread, so repeated clicks run updateRunnable in parallel.
        new Thread(owner.updateRunnable).start();
    }
}
