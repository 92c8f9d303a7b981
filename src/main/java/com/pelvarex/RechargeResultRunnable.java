/*
 * Posted after a recharge submit. It clears the host's sending state and turns the status code in
 * pendingNumber into a toast.
 */
package com.pelvarex;

import com.solmeria.customerControl.ToastUtils;

class RechargeResultRunnable implements Runnable {

    final RechargeSubmitRunnable host;

    RechargeResultRunnable(RechargeSubmitRunnable host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Cleared before any check, so a new submit can start even when no toast is shown.
        host.host.sending = 0;
        if ("" != host.host.pendingNumber) {
            // Code "0" means submitted, "1" and "3" mean the submit failed, "2" means the M-coin
            // balance is too low, and "4" asks for a correct phone number. Any other code shows
            // nothing.
            if (host.host.pendingNumber.equals("0")) {
                ToastUtils.showToast(host.host.context, "充值申请已提交,将在1-2个工作日内到账");//已提交
            } else if (host.host.pendingNumber.equals("1")) {
                ToastUtils.showToast(host.host.context, "提交失败");
            } else if (host.host.pendingNumber.equals("2")) {
                ToastUtils.showToast(host.host.context, "M币余额不足~");//金额不足
            } else if (host.host.pendingNumber.equals("3")) {
                ToastUtils.showToast(host.host.context, "提交失败");
            } else if (host.host.pendingNumber.equals("4")) {
                ToastUtils.showToast(host.host.context, "请输入正确的手机号");
            }
        }

    }
}
