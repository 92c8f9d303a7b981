/*
 * Loads the first page of reply notices when the fragment's list is empty and prepends them to
 * items. It then sends an empty message to uiHandler, which still happens after a JSONException,
 * so the fragment updates whether or not anything loaded.
 */
package com.pelvarex;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ReportEntry;
import org.json.JSONException;

class TopicListLoader implements Runnable {
   TopicListLoader(MyBbsCangListFragment fragment) { this.outer = fragment; }
   final MyBbsCangListFragment outer;

   @Override
   public void run() {
      try {
         // A list that already has entries skips the request entirely.
         if(this.outer.items == null || this.outer.items.size() <= 0) {
            List list = (ArrayList) ApiResponseParser.getReplyNotices(this.outer.userId, this.outer.version, "0", "", String.valueOf(this.outer.pageSize), this.outer.context);
            if(list != null && list.size() > 0) {
               // insert in reverse so the list keeps its order at the head
               for(int i = list.size() - 1; i >= 0; --i) {
                  // Example: a returned list A, B, C is inserted C, then B, then A, leaving A, B,
                  // C at the front.
                  this.outer.items.addFirst((ReportEntry)list.get(i));
               }
            }
         }
      } catch(JSONException e) {
         e.printStackTrace();
      }

      Message msg = this.outer.uiHandler.obtainMessage();
      this.outer.uiHandler.sendMessage(msg);
   }
}
