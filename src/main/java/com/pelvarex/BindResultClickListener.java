/*
 * Returns the bind state to the launching screen. The binder's isBand and bindName go in as the
 * isband and name extras, and the binder finishes with result code 1.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

class BindResultClickListener implements View.OnClickListener {
   BindResultClickListener(newBinder binder) { this.outer = binder; }
   final newBinder outer;

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.putExtra("isband", this.outer.isBand);
      intent.putExtra("name", this.outer.bindName);
      this.outer.setResult(1, intent);
      this.outer.finish();
   }
}
