/*
 * Applies a finished type "2" bind to the binder screen on the handler's thread. It shows a toast
 * and requests the task reward for code "11". It then updates the tencent row's text and avatar
 * from the Bundle, marks the account bound with name, and saves the bound flag, user id and number
 * to AppPrefs.
 */
package com.pelvarex;

import android.os.Bundle;

import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.AppPrefs;

class BindAccountSuccessAltRunnable implements Runnable {
   BindAccountSuccessAltRunnable(BindAccountAltRunnable runnable, Bundle userInfo) {
      this.outer = runnable;
      this.userInfo = userInfo;
   }
   final BindAccountAltRunnable outer;
   private final Bundle userInfo;

   @Override
   public void run() {
      ToastUtils.showToast(this.outer.outer.context, "登陆成功");
      this.outer.outer.requestTaskReward("11", "绑定QQ", this.outer.outer.addWeibo);
      this.outer.outer.tencentText.setText("QQ账号已 绑 定");
      this.outer.outer.imageLoader.displayImage(this.userInfo.getString("head"), this.outer.outer.tencentHead, this.outer.outer.imageOptions, this.outer.outer.mainTab);
      this.outer.outer.tencentBound = "1";
      this.outer.outer.isBand = "1";
      this.outer.outer.bindName = this.userInfo.getString("name");
      AppPrefs.setBanduser(this.outer.outer.context, "1");
      // bindModel is non-null here, because BindAccountAltRunnable only posts this step after
      // checking it.
      AppPrefs.setUserId(this.outer.outer.context, this.outer.outer.bindModel.getUserId());
      AppPrefs.setMmNumber(this.outer.outer.context, this.outer.outer.bindModel.getMmNumber());
   }
}
