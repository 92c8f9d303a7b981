/*
 * Opens the taobaoShop screen for a shop row. It fills a Bundle with the title and id (as
 * Serializable), a detail URL and the shop's sid, user, picture and version, then starts the
 * activity. It then casts the adapter's context to Activity for the transition, so that context
 * must be an Activity.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.R;
import com.solmeria.model.ShopRecord;
import com.pelvarex.taobaoShop;

	class ShopDetailClickListener implements View.OnClickListener {
		final AlbumShopListAdapter adapter;
		private final ShopRecord shop;

		ShopDetailClickListener(AlbumShopListAdapter paramShopAdapter, ShopRecord paramShop) {
			this.adapter = paramShopAdapter;
			this.shop = paramShop;
		}

		public void onClick(View paramView) {
			Intent localInent = new Intent(adapter.context, taobaoShop.class);
			Bundle bundle = new Bundle();
			// Title and id go in with putSerializable, so the receiver has to read them back with
			// the matching getter.
			bundle.putSerializable("title", shop.getTitle());
			bundle.putSerializable("id", shop.getShopId());
			// pid is the row's getSid() value; Sid is the adapter's shopId, the session sid.
			String url = "http://app.shop.example/sdetail.ashx?pid=" + shop.getSid() + "&ver=" + adapter.version + "&DeviceType=2&UserId=" + adapter.userId + "&Sid=" + adapter.shopId;
			bundle.putString("taobaourl", url);
			bundle.putString("sid", shop.getSid());
			bundle.putString("userid", adapter.userId);
			bundle.putString("pic_url", shop.getPicUrl());
			bundle.putString("version", adapter.version);
			localInent.putExtras(bundle);
			adapter.context.startActivity(localInent);

			((Activity) adapter.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);

		}
	}
