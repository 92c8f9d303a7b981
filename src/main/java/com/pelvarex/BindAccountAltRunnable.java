/*
 * Runs the account bind request with binding type "2", passing the name, head and openid from the
 * given Bundle plus the binder's phone. It stores the returned profile in the binder's shared
 * bindModel and posts the matching success step to the binder's handler.
 */
package com.pelvarex;

import android.os.Bundle;

import com.solmeria.logic.ApiResponseParser;
import org.json.JSONException;

class BindAccountAltRunnable implements Runnable {
   BindAccountAltRunnable(newBinder binder, Bundle userInfo) {
      this.outer = binder;
      this.userInfo = userInfo;
   }
   final newBinder outer;
   private final Bundle userInfo;

   @Override
   public void run() {
      try {
         this.outer.bindModel = ApiResponseParser.loadUserProfile(this.outer.userId, this.outer.version, "2",
            this.userInfo.getString("name"), this.userInfo.getString("head"), this.userInfo.getString("openid"), this.outer.phone, this.outer.context);
      } catch(JSONException e) {
         e.printStackTrace();
      }

      // When loadUserProfile returns null, nothing is posted and the screen stays as it was.
      if(this.outer.bindModel != null) {
         this.outer.handler.post(new BindAccountSuccessAltRunnable(this, this.userInfo));
      }

   }
}
