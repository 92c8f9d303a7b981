package com.pelvarex;

import android.app.Activity;
import android.view.View;

class FinishWithAnimClickListener implements View.OnClickListener {
    final newAlipay activity;

    FinishWithAnimClickListener(newAlipay activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        ((Activity) activity.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
