/*
 * Handles a tap on a product image bound by ProductInfoAdapter. When AppUtils reports a certain
 * app package installed, it opens taobaoprod with a detail URL built from the product id, the
 * adapter's version and user id, plus display extras, and shows a login hint. Otherwise it opens
 * ProductActivity with its createArguments bundle. Both paths end with the same transition.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.pelvarex.R;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.model.OrderRecord;
import com.pelvarex.taobaoprod;
import com.solmeria.utils.AppUtils;

class ProductInfoClickListener implements View.OnClickListener
{
	final ProductInfoAdapter adapter;
	private final OrderRecord productItem;
	
	ProductInfoClickListener(ProductInfoAdapter adapterV, OrderRecord productItem)
	{
		adapter = adapterV;
		this.productItem = productItem;
	}
	
	public void onClick(View v)
	{
		if(AppUtils.isAppInstalled("com.taobao.taobao", adapter.context))
		{
			// The URL ends with an empty Sid parameter and a fixed DeviceType of 2; version and
			// userId are read from the adapter now, not when the row was bound.
			String productInfoUrl = "http://app.shop.example/detail.ashx?pid=" + productItem.getDetail().getProductId() + "&ver=" + adapter.version
					+ "&DeviceType=2&UserId=" + adapter.userId + "&Sid=";
			Intent intent = new Intent();
			intent.setClass(adapter.context, taobaoprod.class);
			intent.putExtra("taobaourl", productInfoUrl);
			intent.putExtra("title", productItem.getDetail().getTitle());
			intent.putExtra("version",  adapter.version);
			// This extra uses the record's own product id, while the URL above uses the detail's.
			intent.putExtra("prodid", productItem.getProductId());
			intent.putExtra("img", productItem.getDetail().getImageUrl());
			intent.putExtra("userid", adapter.userId);
			adapter.context.startActivity(intent);
			ToastUtils.showToast(adapter.context, "如需登陆,请用淘宝网账号登陆哦~");
		}else
		{
			Intent intent = new Intent(adapter.context, ProductActivity.class);
			intent.putExtras(ProductActivity.createArguments(productItem.getDetail().getImageUrl(),productItem.getDetail().getPrice(),productItem.getDetail().getProductId(),productItem.getDetail().getTitle(),"0"));
			adapter.context.startActivity(intent);
		}
		((Activity)adapter.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
	

}
