/*
 * Click listener that shows the loading state and starts BBSDetialsIntentService with user id,
 * version and topic id Tcid, plus UpDown "0", IndexValue "0" and ReqNum as text.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class BBSdetialsSendClick implements OnClickListener {
    final BBSdetials owner;

    BBSdetialsSendClick(BBSdetials owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.loadStateView.showLoading();
        Intent intent = new Intent(owner.instance, BBSDetialsIntentService.class);
        intent.putExtra("userid", owner.UserId);
        intent.putExtra("version", owner.version);
        intent.putExtra("UpDown", "0");
        intent.putExtra("IndexValue", "0");
        // ReqNum goes out as text, so 10 is sent as "10".
        intent.putExtra("ReqNum", String.valueOf(owner.ReqNum));
        intent.putExtra("topicid", owner.Tcid);
        owner.instance.startService(intent);
    }
}
