/*
 * Opens a product's detail screen when the go icon is tapped. The screen depends on whether the
 * package checked by AppUtils.isAppInstalled is present. If it is, a web-detail activity gets a
 * URL built from the product code, version and user id, along with display extras, and a toast
 * asks the user to log in with that app's account. If it is not, ProductActivity opens with extras
 * from ProductActivity.createArguments. The same transition animation follows in both cases.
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
 * Same behavior as SearchProductListImageClickListener, attached to the go icon. Keep the two in step when
 * changing either.
 */
class ProductDetailClickListener implements View.OnClickListener{
	
	final SearchProductListAdapter adapter;
    private final ProductItem product;

    ProductDetailClickListener(final SearchProductListAdapter adapter, final ProductItem product) {
        this.adapter = adapter;
        this.product = product;
    }

	@Override
	public void onClick(View v) {
		if (AppUtils.isAppInstalled("com.taobao.taobao", adapter.appContext)) {

        	// The code, version and user id are appended as they stand, DeviceType is fixed at 2
        	// and Sid is left empty. For example, code 42, version 3 and user 7 give
        	// pid=42&ver=3&DeviceType=2&UserId=7&Sid=.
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
        	
        	ToastUtils.showToast(adapter.appContext, "如需登陆,请用淘宝网账号登陆哦~");
        }
		
		else
		
		{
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
