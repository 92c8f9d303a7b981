package com.pelvarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmeria.utils.AppUtils;

class PushshopWebViewClient extends WebViewClient {

    final Pushshop pushshop;
    PushshopWebViewClient(Pushshop pushshop) {
        super();
        this.pushshop = pushshop;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Starts as true, which means the WebView does not load the URL itself; only the
            // installed-app branch, the super call and a failed loadUrl change it.
            boolean ret = true;
            if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
                if (url.indexOf("mmlsnojump=1") != -1) {//当执行到采集过来的淘宝连接，又有特殊参数的时候，直接循环
                    try {
                        if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
                            view.stopLoading();
                        }
                    } catch (Exception e) {//当不能跳转的时候，执行webview的返回
                        view.goBack();
                    }
                } else {
                    if (url.indexOf("sche=mmls") == -1) {
                        url += "&sche=mmls";//当执行到从客户端内部打开的淘宝链接，又有特殊参数的时候，进行跳转，并替换当前页
                    }
                    if (AppUtils.isAppInstalled("com.taobao.taobao", pushshop.context)) {
                        try {
                            Uri taobaoUri = Uri.parse(url);
                            Intent taobaoIntent = new Intent(Intent.ACTION_VIEW, taobaoUri);
                            pushshop.startActivity(taobaoIntent);//当执行到从客户端内部打开的淘宝链接，又有特殊参数的时候，进行跳转，并替换当前页
                            if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
                                view.stopLoading();
                            }
                            ret = false;

                        } catch (Exception ex) {
                            view.goBack();
                        }
                    } else {
                        try {
                            ret = super.shouldOverrideUrlLoading(view, url);//当执行到从客户端内部打开的淘宝链接，又没有安装淘宝的时候，进行淘宝循环

                        } catch (Exception e) {//当不能跳转的时候，执行webview的返回
                            view.goBack();
                        }
                    }
                }


            } else try {
                // Loading the URL by hand and returning true keeps the navigation inside this
                // WebView; if loadUrl throws, the view steps back in its history and false is
                // returned.
                view.loadUrl(url);
            } catch (Exception e) {//当不能跳转的时候，执行webview的返回
                view.goBack();
                ret = false;
            }
            return ret;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);
        if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
            if (url.indexOf("mmlsnojump=1") != -1) {//当执行到采集过来的淘宝连接，又有特殊参数的时候，直接循环
                view.stopLoading();
            }
        }
    }
}
