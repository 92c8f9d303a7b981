/*
 * Click listener that shows the loading state and starts BBSCommentsIntentService with user id,
 * version, topic id and comment id, plus UpDown "0", an empty LastAddtime and the page size as
 * ReqNum.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class BBScommentsSendClick implements OnClickListener {
    final BBScomments owner;

    BBScommentsSendClick(BBScomments owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View arg0) {
        owner.loadStateView.showLoading();
        Intent intent = new Intent(owner.appContext, BBSCommentsIntentService.class);
        intent.putExtra("userid", owner.userId);
        intent.putExtra("version", owner.version);
        intent.putExtra("UpDown", "0");
        intent.putExtra("LastAddtime", "");
        // The page size goes out as text, so a pageSize of 20 is sent as "20".
        intent.putExtra("ReqNum", String.valueOf(owner.pageSize));
        intent.putExtra("topicid", owner.topicId);
        intent.putExtra("commentid", owner.commentId);
        owner.appContext.startService(intent);
    }
}
