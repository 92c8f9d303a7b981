/*
 * Applies a finished type "1" bind to the binder screen on the handler's thread. It shows a toast
 * and requests the task reward for code "11". It then updates the sina row's text and avatar from
 * the Bundle, marks the account bound with name, and saves the bound flag, user id and number to
 * AppPrefs.
 */
package com.pelvarex;

import android.os.Bundle;

import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.AppPrefs;

class BindAccountSuccessRunnable implements Runnable {
   BindAccountSuccessRunnable(BindAccountRunnable runnable, Bundle userInfo) {
      this.outer = runnable;
      this.userInfo = userInfo;
   }
   final BindAccountRunnable outer;
   private final Bundle userInfo;

   @Override
   public void run() {
      ToastUtils.showToast(this.outer.outer.context, "登陆成功");
      this.outer.outer.requestTaskReward("11", "绑定新浪微博", this.outer.outer.addWeibo);
      this.outer.outer.sinaText.setText("新浪微博已绑定");
      this.outer.outer.imageLoader.displayImage(this.userInfo.getString("head"), this.outer.outer.sinaHead, this.outer.outer.imageOptions, this.outer.outer.mainTab);
      this.outer.outer.sinaBound = "1";
      this.outer.outer.isBand = "1";
      this.outer.outer.bindName = this.userInfo.getString("name");
      AppPrefs.setBanduser(this.outer.outer.context, "1");
      // bindModel is non-null here, because BindAccountRunnable only posts this step after
      // checking it.
      AppPrefs.setUserId(this.outer.outer.context, this.outer.outer.bindModel.getUserId());
      AppPrefs.setMmNumber(this.outer.outer.context, this.outer.outer.bindModel.getMmNumber());
   }
}
