/*
 * Opens the forum publish screen from this tab. The fragment's user id and version go in a Bundle,
 * and the screen is started for a result with request code 2, which the fragment's result callback
 * receives along with the result.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BBSTabPublishClickListener implements View.OnClickListener {
   BBSTabPublishClickListener(newBBSTabFragment outer) { this.outer = outer; }
   final newBBSTabFragment outer;

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.outer.appContext, BBSpublish.class);
      Bundle bundle = new Bundle();
      bundle.putString("userid", this.outer.userId);
      bundle.putString("version", this.outer.version);
      intent.putExtras(bundle);
      this.outer.startActivityForResult(intent, 2);
      ((Activity)this.outer.appContext).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
   }
}
