package com.solmeria.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solmeria.model.BbsPost;

class FeedItemClickListener implements android.view.View.OnClickListener {
    final FeedAdapter adapter;
    private final BbsPost item;

    FeedItemClickListener(FeedAdapter feedAdapter, BbsPost item) {
        adapter = feedAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // 进入详细
        android.content.Intent intent = new android.content.Intent();
        intent.setClass(adapter.context, com.pelvarex.BBSdetials.class);
        Bundle extras = new Bundle();
        // Values are read from the adapter at click time, so they reflect the latest setItems
        // call. tcid carries getId, the same key the delete request uses.
        extras.putString("version", adapter.version);
        extras.putString("userid", adapter.userId);
        extras.putString("tcid", item.getId());
        extras.putString("pushflag", "0");

        intent.putExtras(extras);
        // The adapter's context must be an Activity, because the transition override below casts
        // it.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
