/*
 * Opens the lottery rules in a taobaoAD screen. The extras carry a fixed title, id, page address
 * and picture address, plus the current user id.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ProdfreeJiangNewRuleClickListener implements View.OnClickListener {
    final ProdfreeJiangNew owner;

    ProdfreeJiangNewRuleClickListener(final ProdfreeJiangNew activity) {
        owner = activity;
    }

    @Override
    public void onClick(final View v) {
        // 抽奖规则
        final Intent intent = new Intent(owner.context, taobaoAD.class);
        // Everything here is fixed except userid; the title, id "jiang0" and both urls ignore the
        // current event.
        final Bundle bundle = new Bundle();
        bundle.putSerializable("title", "天天免费抽奖规则");
        bundle.putSerializable("id", "jiang0");
        bundle.putString("taobaourl", "http://vendor.example/rule.aspx");
        // userId is read at click time, so a later change to it is passed on.
        bundle.putString("userid", owner.userId);
        bundle.putString("pic_url", "http://vendor.example/images/qr_ad.png");
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
