/*
 * Handles a tap on a product image by opening one of two screens. If a specific app package is
 * installed, it opens taobaoprod with a detail URL and product extras and shows a login hint
 * toast. Otherwise it opens ProductActivity with arguments from createArguments. Either way it
 * casts the adapter's context to Activity for the transition, so the adapter must be built with an
 * Activity context.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.pelvarex.R;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.model.ProductItem;
import com.pelvarex.taobaoprod;
import com.solmeria.utils.AppUtils;

	class ProductAdapterImageClickListener implements View.OnClickListener {

		
		ProductAdapterImageClickListener(ProductAdapter paramProductAdapter, ProductItem myProduct) {
			this.adapter = paramProductAdapter;
			this.product = myProduct;
		}

		public void onClick(View paramView) {
			if(AppUtils.isAppInstalled("com.taobao.taobao", adapter.context)){
				// The URL carries product id, version, a fixed device type of 2 and the user id.
				// The Sid parameter is left empty.
				String taobaoUrl = "http://app.shop.example/detail.ashx?pid=" + this.product.getProductId() + "&ver=" + adapter.version + "&DeviceType=2&UserId=" + adapter.userId + "&Sid=";	
				
				Intent intent = new Intent();
				intent.setClass(adapter.context, taobaoprod.class);
				intent.putExtra("taobaourl", taobaoUrl);
				intent.putExtra("title", this.product.getName());
				intent.putExtra("version", adapter.version);
				intent.putExtra("prodid", this.product.getProductId());
				intent.putExtra("img", this.product.getImageUrl());
				intent.putExtra("userid", adapter.userId);

				adapter.context.startActivity(intent);
				
				 ToastUtils.showToast(adapter.context,"如需登陆,请用淘宝网账号登陆哦~");
				
			}else{
				
			    Intent localInent = new Intent(adapter.context, ProductActivity.class);
			    // The final argument is passed as "0".
			    Bundle localBundle = ProductActivity.createArguments(product.getImageUrl(), product.getPrice(), product.getProductId(), product.getName(), "0");
			    localInent.putExtras(localBundle);
			    adapter.context.startActivity(localInent);
			    
			}

			((Activity) adapter.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);

		}

		final ProductAdapter adapter;
		private final ProductItem product;
	}
