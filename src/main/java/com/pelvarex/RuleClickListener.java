/*
 * Opens the rules page in taobaoAD with a fixed title, id "jiang0", rule URL and picture URL plus
 * the user id. It starts through activity.context without a transition.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 规则按钮点击监听 — 打开抽奖规则WebView页面
 */
class RuleClickListener implements View.OnClickListener {
    private final ProdfreeJiangInfo activity;

    RuleClickListener(ProdfreeJiangInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, taobaoAD.class);
        Bundle b = new Bundle();
        // title and id are stored with putSerializable. Since they are Strings, the receiver can
        // still read them with getString.
        b.putSerializable("title", "天天免费抽奖规则");
        b.putSerializable("id", "jiang0");
        b.putString("taobaourl", "http://shop.example/rule.aspx");
        b.putString("userid", activity.userId);
        b.putString("pic_url", "http://shop.example/images/qr_ad.png");
        intent.putExtras(b);
        activity.context.startActivity(intent);
    }
}
