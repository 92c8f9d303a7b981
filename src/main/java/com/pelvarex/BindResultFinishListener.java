/*
 * Returns the bind state to the launching screen. The binder's isBand and bindName go in as the
 * isband and name extras, and the binder finishes with result code 1. It then swaps in the
 * open_main and close_next animations, which needs the binder's context to be an Activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BindResultFinishListener implements View.OnClickListener {
   BindResultFinishListener(newBinder binder) { this.outer = binder; }
   final newBinder outer;

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.putExtra("isband", this.outer.isBand);
      intent.putExtra("name", this.outer.bindName);
      this.outer.setResult(1, intent);
      this.outer.finish();
      ((Activity)this.outer.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
   }
}
