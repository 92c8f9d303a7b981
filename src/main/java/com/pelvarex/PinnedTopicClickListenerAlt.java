/*
 * Opens the detail screen for a pinned topic row after the first one. The id captured at
 * construction goes in as tcid, along with version, userid and pushflag "0", and the fragment
 * starts the activity with the platform slide animations.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class PinnedTopicClickListenerAlt implements View.OnClickListener {
   PinnedTopicClickListenerAlt(PinnedTopicsHandler handler, String topicId) {
      this.outer = handler;
      this.topicId = topicId;
   }
   final PinnedTopicsHandler outer;
   private final String topicId;

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(this.outer.outer.appContext, BBSdetials.class);
      Bundle bundle = new Bundle();
      bundle.putString("version", this.outer.outer.version);
      bundle.putString("userid", this.outer.outer.userId);
      // The id is fixed per listener, so each row opens its own topic even though
      // PinnedTopicsHandler reuses shared fields while building rows.
      bundle.putString("tcid", this.topicId);
      bundle.putString("pushflag", "0");
      intent.putExtras(bundle);
      Log.e("置顶的话题id", this.topicId);
      this.outer.outer.startActivity(intent);
      ((Activity)this.outer.outer.appContext).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
   }
}
