/*
 * Opens a product when its image is tapped, following the same two paths as
 * ProductDetailClickListener. If the package checked by AppUtils.isAppInstalled is present, a
 * web-detail activity receives a product URL and display extras, and a login hint toast appears.
 * If not, ProductActivity opens with createArguments built from the image URL, price, code, name
 * and a fixed "0". The transition override then runs in both branches.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.pelvarex.R;
import com.pelvarex.taobaoprod;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.model.ProductItem;
import com.solmeria.utils.AppUtils;

/**
 * Opens a product when its image is tapped. It uses its own adapter's appContext.
 */
class SearchProductListImageClickListener implements View.OnClickListener {

        final SearchProductListAdapter adapter;
        private final ProductItem product;

        SearchProductListImageClickListener(final SearchProductListAdapter adapter, final ProductItem product) {
            this.adapter = adapter;
            this.product = product;
        }

        @Override
        public void onClick(final View view) {

            // The check runs on every tap, so installing or removing that app changes the branch
            // without rebuilding the adapter.
            if (AppUtils.isAppInstalled("com.taobao.taobao", adapter.appContext)) {

                // The fields are appended as they stand. For example, code 42, version 3 and user
                // 7 yield pid=42&ver=3&DeviceType=2&UserId=7&Sid= with an empty Sid.
                String prodUrl = "http://app.snackshop.example/detail.ashx?pid="+product.getProductCode()+"&ver="+adapter.version+"&DeviceType=2&UserId="+adapter.userId+"&Sid=";
                Intent tb_prodIntent = new Intent();
                tb_prodIntent.setClass(adapter.appContext, taobaoprod.class);
                tb_prodIntent.putExtra("taobaourl",prodUrl);
                tb_prodIntent.putExtra("title",product.getName());
                tb_prodIntent.putExtra("version",adapter.version);
                tb_prodIntent.putExtra("prodid",product.getProductCode());
                tb_prodIntent.putExtra("img",product.getImageUrl());
                tb_prodIntent.putExtra("userid",adapter.userId);
                adapter.appContext.startActivity(tb_prodIntent);
                // The toast is shown right after the launch and advises logging in with that app's
                // account.
                ToastUtils.showToast(adapter.appContext,"如需登陆,请用淘宝网账号登陆哦~");
            }
            else{
                Intent productActivityIntent = new Intent(adapter.appContext,ProductActivity.class);
                productActivityIntent.putExtras(
                        ProductActivity.createArguments(
                                product.getImageUrl(),
                                product.getPrice(),
                                product.getProductCode(),
                                product.getName(),
                                "0"));

                adapter.appContext.startActivity(productActivityIntent);
            }
            ((Activity) adapter.appContext).overridePendingTransition(R.anim.open_main, R.anim.close_next);
        }

    }
