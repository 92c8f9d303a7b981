/*
 * Opens the user's own forum list from the forum tab. It packs version and userid into a Bundle
 * and starts MyBBSTab through appContext. It then applies the platform slide animations, which
 * needs appContext to be an Activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MyBbsClickListenerAlt implements View.OnClickListener {
   MyBbsClickListenerAlt(newBBSTabFragment outer) { this.outer = outer; }
   final newBBSTabFragment outer;

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(this.outer.appContext, MyBBSTab.class);
      Bundle bundle = new Bundle();
      bundle.putString("version", this.outer.version);
      bundle.putString("userid", this.outer.userId);
      intent.putExtras(bundle);
      // Started without a request code, so no result returns to the fragment.
      this.outer.appContext.startActivity(intent);
      ((Activity)this.outer.appContext).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
   }
}
