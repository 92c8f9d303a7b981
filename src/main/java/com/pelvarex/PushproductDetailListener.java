/*
 * On click, builds a detail-page URL from the Pushproduct activity's product id, app version name,
 * user id and session id, and opens it in the taobaoprod activity under the "taobaourl" extra.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

import com.solmeria.utils.AppUtils;

class PushproductDetailListener implements View.OnClickListener {

    final Pushproduct pushproduct;

    PushproductDetailListener(Pushproduct pushproduct) {
        super();
        this.pushproduct = pushproduct;
    }

    @Override
    public void onClick(View v) {
        String appVersion = AppUtils.getVersionName(pushproduct.context);
        // The parts are joined without URL encoding, so productId 7 with version 1.2 gives
        // ...?pid=7&ver=1.2&DeviceType=2&UserId=...
        String taobaoUrl = "http://app.example/detail.ashx?pid=" + pushproduct.productId + "&ver=" + appVersion
        +"&DeviceType=2&UserId="+pushproduct.userId+"&Sid="+pushproduct.sessionId;
        Intent intent = new Intent();
        intent.setClass(pushproduct.context, taobaoprod.class);
        intent.putExtra("taobaourl",taobaoUrl);
        pushproduct.startActivity(intent);
    }
}
