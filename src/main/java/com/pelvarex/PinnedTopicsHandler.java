/*
 * Rebuilds the pinned topic rows at the top of the forum tab whenever a message arrives. For each
 * entry in topItems it builds a horizontal LinearLayout with the pin icon and a title of at most
 * two lines, then attaches a click listener holding that topic's id. It appends each row to
 * topLayout in list order. The fragment's popLayout, headerIcon and headerTitle fields are
 * overwritten on each pass, so afterwards they point at the last row's views.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmeria.model.BbsPost;
import com.solmeria.utils.DensityUtils;

class PinnedTopicsHandler extends Handler {
   PinnedTopicsHandler(newBBSTabFragment fragment) { this.outer = fragment; }
   final newBBSTabFragment outer;

   @Override
   public void dispatchMessage(Message message) {
      // With a null layout, a null list or an empty list, the earlier rows stay on screen rather
      // than being cleared.
      if(this.outer.topLayout != null && this.outer.topItems != null && this.outer.topItems.size() > 0) {
         // Clearing first keeps repeated messages from stacking duplicate rows.
         this.outer.topLayout.removeAllViews();

         for(int i = 0; i < this.outer.topItems.size(); ++i) {
            Log.e("几个置顶的", String.valueOf(this.outer.topItems.size()));
            // The id is read into a final local so each listener keeps its own value while the
            // shared fields change.
            final String topicId = ((BbsPost.PinnedTopic)this.outer.topItems.get(i)).getId();
            // The first row has no top margin and 8px padding; later rows get 10px padding and a
            // 3dp top margin as the gap.
            if(i == 0) {
               this.outer.popLayout = new LinearLayout(this.outer.appContext);
               Log.e("置顶的话题id", String.valueOf(this.outer.popLayout.getTag()));
               // -1 is opaque white as an ARGB int.
               this.outer.popLayout.setBackgroundColor(-1);
               // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
               this.outer.popLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
               this.outer.popLayout.setPadding(8, 8, 8, 8);
               // 16 is Gravity.CENTER_VERTICAL, which centres the icon and title in the row's
               // height.
               this.outer.popLayout.setGravity(16);
               this.outer.popLayout.setOnClickListener(new PinnedTopicClickListener(this, topicId));
            } else {
               this.outer.popLayout = new LinearLayout(this.outer.appContext);
               Log.e("置顶的话题id", String.valueOf(this.outer.popLayout.getTag()));
               this.outer.popLayout.setBackgroundColor(-1);
               LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
               this.outer.popLayout.setPadding(10, 10, 10, 10);
               this.outer.popLayout.setGravity(16);
               // This margin goes through DensityUtils.dipToPx, while the padding above is in raw
               // pixels.
               param.setMargins(0, DensityUtils.dipToPx(this.outer.appContext, 3.0F), 0, 0);
               this.outer.popLayout.setLayoutParams(param);
               this.outer.popLayout.setOnClickListener(new PinnedTopicClickListenerAlt(this, topicId));
            }

            this.outer.headerIcon = new ImageView(this.outer.appContext);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
            iconParams.gravity = 16;
            this.outer.headerIcon.setLayoutParams(iconParams);
            // Every row uses the same pin icon resource.
            this.outer.headerIcon.setImageDrawable(this.outer.appContext.getResources().getDrawable(R.drawable.icon_top_1));
            this.outer.popLayout.addView(this.outer.headerIcon);
            this.outer.headerTitle = new TextView(this.outer.appContext);
            this.outer.headerTitle.setText(((BbsPost.PinnedTopic)this.outer.topItems.get(i)).getTitle());
            // Long titles wrap to two lines and end with an ellipsis.
            this.outer.headerTitle.setMaxLines(2);
            this.outer.headerTitle.setEllipsize(TextUtils.TruncateAt.END);
            // -16777216 is opaque black, 0xFF000000.
            this.outer.headerTitle.setTextColor(-16777216);
            // The size is in sp, the default unit for setTextSize.
            this.outer.headerTitle.setTextSize(15.0F);
            // This raw-pixel left padding adds to the 5dp left margin set below.
            this.outer.headerTitle.setPadding(15, 0, 0, 0);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
            this.outer.headerTitle.setGravity(16);
            titleParams.setMargins(DensityUtils.dipToPx(this.outer.appContext, 5.0F), 0, 0, 0);
            this.outer.popLayout.addView(this.outer.headerTitle, titleParams);
            this.outer.topLayout.addView(this.outer.popLayout);
         }

      }
   }
}
