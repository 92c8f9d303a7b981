/*
 * Opens the shop page for a tapped album shop image. It starts the activity named in the Intent
 * with the row's ShopRecord values and the adapter's user id, version and shop id, then sets the
 * open and close animations. The Bundle carries title and id as Serializable values, and sid, user
 * id, picture URL, version and a built detail URL as strings.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.R;
import com.solmeria.model.ShopRecord;
import com.pelvarex.taobaoShop;

	/**
	 * Opens the shop page when the shop image is tapped. It uses the values of the row bound when
	 * the listener was created.
	 */
	class AlbumShopListImageClickListener implements View.OnClickListener {

		AlbumShopListImageClickListener(AlbumShopListAdapter paramShopAdapter, ShopRecord myShop) {
			this.adapter = paramShopAdapter;
			this.shop = myShop;
		}

		public void onClick(View paramView) {
			Intent localInent = new Intent(adapter.context, taobaoShop.class);
			Bundle localBundle = new Bundle();
			localBundle.putSerializable("title", shop.getTitle());
			localBundle.putSerializable("id", shop.getShopId());
			// The URL uses the row's sid as pid, plus the adapter's version, userId and shopId as
			// read at tap time. A null value is concatenated as the text "null".
			String url = "http://app.shop.example/sdetail.ashx?pid=" + shop.getSid() + "&ver=" + adapter.version + "&DeviceType=2&UserId=" + adapter.userId + "&Sid=" + adapter.shopId;
			localBundle.putString("taobaourl", url);
			localBundle.putString("sid", shop.getSid());
			localBundle.putString("userid", adapter.userId);
			localBundle.putString("pic_url", shop.getPicUrl());
			localBundle.putString("version", adapter.version);
			localInent.putExtras(localBundle);
			adapter.context.startActivity(localInent);

			((Activity) adapter.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
		}

		final AlbumShopListAdapter adapter;
		private final ShopRecord shop;
	}
