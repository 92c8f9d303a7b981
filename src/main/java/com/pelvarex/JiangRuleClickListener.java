/*
 * Opens the free-lottery rules page in another activity on click. It passes a fixed title, id,
 * page address and picture address, plus the owner's user id.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class JiangRuleClickListener implements View.OnClickListener {
    final newJiangFragment owner;

    JiangRuleClickListener(newJiangFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, taobaoAD.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", "天天免费抽奖规则");
        bundle.putSerializable("id", "jiang0");
        bundle.putString("taobaourl", "http://app.example/rule.aspx");
        bundle.putString("userid", owner.userId);
        bundle.putString("pic_url", "http://app.example/images/qr_ad.png");
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
        Activity activity = (Activity) owner.context;
        // Uses open_main and close_next, the pair the back listeners use when leaving a screen,
        // instead of the open_next and close_main pair used by the item-click listeners.
        activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
