/*
 * On click, hands off to the comment publish screen's takePhoto, which starts the photo step.
 */
package com.pelvarex;

import android.view.View;

class CommentPublishClickListener implements View.OnClickListener {
   CommentPublishClickListener(BBSCommentpublish commentpublish) { this.outer = commentpublish; }
   final BBSCommentpublish outer;

   @Override
   public void onClick(View view) {
      this.outer.takePhoto();
   }
}
