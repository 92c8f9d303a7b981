package com.pelvarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmeria.utils.AppUtils;

/** 淘宝网页处理WebViewClient：处理淘宝链接跳转淘宝客户端的逻辑 */
class TaobaoRedirectWebViewClient extends WebViewClient {
    private final ProdfreeJiangNew newActivity;

    TaobaoRedirectWebViewClient(ProdfreeJiangNew newActivity) {
        this.newActivity = newActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // true tells the WebView this method handled the URL. It stays true for the mmlsnojump
        // stop and after a successful view.loadUrl.
        boolean flag = true;
        if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
            if (url.indexOf("mmlsnojump") != -1) {
                try {
                    if (url.startsWith("taobao://")
                            || url.startsWith("itaobao://")) {
                        view.stopLoading();
                    }
                } catch (Exception e) {
                    view.goBack();
                }
            } else {
                if (url.indexOf("sche=mmls") == -1) {
                    url += "&sche=mmls";
                }
                if (AppUtils.isAppInstalled("com.taobao.taobao", newActivity.context)) {
                    try {
                        Uri davUri = Uri.parse(url);
                        Intent davIntent = new Intent(Intent.ACTION_VIEW,
                                davUri);
                        newActivity.startActivity(davIntent);
                        if (url.startsWith("taobao://")
                                || url.startsWith("itaobao://")) {
                            view.stopLoading();
                        }
                        // flag turns false only after the intent starts without an exception.
                        flag = false;
                    } catch (Exception e) {
                        view.goBack();
                    }
                } else {
                    try {
                        // Without the Taobao app, the decision falls to WebViewClient's default.
                        flag = super.shouldOverrideUrlLoading(view, url);
                    } catch (Exception e) {
                        view.goBack();
                    }
                }
            }
        } else {
            try {
                view.loadUrl(url);
            } catch (Exception e) {
                // If loadUrl throws, false is returned and the view goes back one page.
                flag = false;
                view.goBack();
            }
        }
        return flag;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if ((url.startsWith("taobao://") || url.startsWith("itaobao://"))
                && url.indexOf("mmlsnojump") != -1) {
            view.stopLoading();
        }
    }
}
