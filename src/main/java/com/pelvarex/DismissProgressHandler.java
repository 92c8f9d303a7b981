/*
 * Dismisses the fragment's loading dialog on any message. Overriding dispatchMessage means posted
 * callbacks and handleMessage never run through this handler.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;

class DismissProgressHandler extends Handler {
   DismissProgressHandler(newBBSTabFragment fragment) { this.outer = fragment; }
   final newBBSTabFragment outer;

   @Override
   public void dispatchMessage(Message message) {
      // These checks make extra messages do nothing once the dialog is gone.
      if(this.outer.loadingDialog != null && this.outer.loadingDialog.isShowing()) {
         this.outer.loadingDialog.dismiss();
      }

   }
}
