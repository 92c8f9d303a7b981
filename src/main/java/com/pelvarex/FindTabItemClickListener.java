/*
 * Click handler for one AdSlide shown by a FindTabItems group. The type code arrives separately
 * from the slide, and on click it is compared with the strings "1" to "9" to pick a target screen.
 * Most branches fill a bundle from the slide's id, title, picture and URL plus the fragment's
 * version, user id and sid, then start through the fragment's appContext. Type "6" passes the
 * whole slide to FindTabItemDetailLoader on a new thread, which opens the screen itself.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmeria.model.AdSlide;

class FindTabItemClickListener implements View.OnClickListener {
	/**
	 * Package-visible so FindTabItemDetailLoader can reach the fragment through
	 * owner.outer.fragment.
	 */
	final newFindTabFragment.FindTabItems outer;
	private final AdSlide item;
	/**
	 * The type comes from the caller, not from the slide, so it must describe the same slide that
	 * is passed with it.
	 */
	private final String type;

	/**
	 * Arguments are the group, the type code, then the slide.
	 */
	FindTabItemClickListener(newFindTabFragment.FindTabItems owner, String itemType, AdSlide slideItem) {
		outer = owner;
		type = itemType;
		item = slideItem;
	}

	@Override
	public void onClick(View v) {
		// 类型1：打开商品详情
		if (type.equals("1")) {
			// Each branch is a separate if. A given type matches at most one of them, and an
			// unknown code does nothing. type must not be null because equals is called on it.
			Intent intent = new Intent(outer.fragment.appContext,
					ProductActivity.class);
			// The second argument is an empty string, in the place where FindProductOpenListener
			// passes a price; the last argument is "0".
			Bundle bundle = ProductActivity.createArguments(item.getPicUrl(), "",
					item.getId(), item.getTitle(), "0");
			intent.putExtras(bundle);
			outer.fragment.appContext.startActivity(intent);
		}
		// 类型2：打开淘宝宝贝详情网页
		if (type.equals("2")) {
			Intent intent = new Intent(outer.fragment.appContext,
					taobaoShop.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("title", item.getTitle());
			// The "id" extra comes from getAltId, while pid, Sid and "sid" come from getId. With
			// getId "42", version "3" and user "7", the URL query reads
			// pid=42&ver=3&DeviceType=2&UserId=7&Sid=42, whatever getAltId returns.
			bundle.putSerializable("id", item.getAltId());
			bundle.putString(
					"taobaourl",
					"http://app.vendor.example/sdetail.ashx?pid=" + item.getId() 
							+ "&ver=" + outer.fragment.version
							+ "&DeviceType=2&UserId=" + outer.fragment.userId
							+ "&Sid=" + item.getId());
			bundle.putString("sid", item.getId());
			bundle.putString("userid", outer.fragment.userId);
			bundle.putString("pic_url", item.getPicUrl());
			intent.putExtras(bundle);
			outer.fragment.appContext.startActivity(intent);
		}
		// 类型3：打开专辑商品列表
		if (type.equals("3")) {
			Intent intent = new Intent(outer.fragment.appContext,
					newProductList.class);
			// Types "3" and "5" build the same bundle with the slide id under "albumid"; they
			// differ only in the target class.
			Bundle bundle = new Bundle();
			bundle.putString("version", outer.fragment.version);
			bundle.putString("userid", outer.fragment.userId);
			bundle.putString("sid", outer.fragment.sid);
			bundle.putString("albumid", item.getId());
			bundle.putString("title", item.getTitle());
			bundle.putString("pushflag", "0");
			intent.putExtras(bundle);
			outer.fragment.appContext.startActivity(intent);
		}
		// 类型4：打开广告网页
		if (type.equals("4")) {
			Intent intent = new Intent(outer.fragment.appContext,
					taobaoAD.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("title", item.getTitle());
			bundle.putSerializable("id", item.getId());
			// Type "4" is the one branch that reads the slide's URL, and it passes it unchanged as
			// "taobaourl". Here "id" uses getId, not getAltId.
			bundle.putString("taobaourl", item.getUrl());
			bundle.putString("userid", outer.fragment.userId);
			bundle.putString("pic_url", item.getPicUrl());
			intent.putExtras(bundle);
			outer.fragment.appContext.startActivity(intent);
		}
		// 类型5：打开商城专辑列表
		if (type.equals("5")) {
			Intent intent = new Intent(outer.fragment.appContext,
					newShopList.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", outer.fragment.version);
			bundle.putString("userid", outer.fragment.userId);
			bundle.putString("sid", outer.fragment.sid);
			bundle.putString("albumid", item.getId());
			bundle.putString("title", item.getTitle());
			bundle.putString("pushflag", "0");
			intent.putExtras(bundle);
			outer.fragment.appContext.startActivity(intent);
		}
		// 类型6：后台加载详情后打开
		if (type.equals("6")) {
			// The thread starts and onClick returns at once. The loader reads only the slide's id,
			// and nothing here waits for it or sees its errors.
			new Thread(new FindTabItemDetailLoader(this, item)).start();
		}
		// 类型7：打开品牌搜索结果
		if (type.equals("7")) {
			Intent intent = new Intent();
			intent.setClass(outer.fragment.appContext,
					newsearchResultFragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", outer.fragment.version);
			bundle.putString("userid", outer.fragment.userId);
			bundle.putString("sid", outer.fragment.sid);
			// The slide id travels as "groupid" with "isbrand" set to "1" and empty "keys", so the
			// search is by brand group.
			bundle.putString("groupid", item.getId());
			bundle.putString("isbrand", "1");
			bundle.putString("keys", "");
			bundle.putString("title", item.getTitle());
			bundle.putString("pushflag", "0");
			bundle.putString("fromflag", "0");
			intent.putExtras(bundle);
			// Only this branch starts through fragment.startActivity instead of
			// appContext.startActivity.
			outer.fragment.startActivity(intent);
		}
		// 类型8：打开 newJXList 列表
		if (type.equals("8")) {
			Intent intent = new Intent();
			// Type "8" sends no slide data, only the fragment's version, user id and sid.
			intent.setClass(outer.fragment.appContext, newJXList.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", outer.fragment.version);
			bundle.putString("userid", outer.fragment.userId);
			bundle.putString("sid", outer.fragment.sid);
			intent.putExtras(bundle);
			// Types "8" and "9" also play the slide animation, which needs appContext to be an
			// Activity.
			outer.fragment.appContext.startActivity(intent);
			((Activity) outer.fragment.appContext).overridePendingTransition(
					android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		// 类型9：打开BBS详情
		if (type.equals("9")) {
			Intent intent = new Intent();
			intent.setClass(outer.fragment.appContext, BBSdetials.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", outer.fragment.version);
			bundle.putString("userid", outer.fragment.userId);
			// The BBS screen gets the slide id as "tcid", with no sid.
			bundle.putString("tcid", item.getId());
			bundle.putString("pushflag", "0");
			intent.putExtras(bundle);
			outer.fragment.appContext.startActivity(intent);
			((Activity) outer.fragment.appContext).overridePendingTransition(
					android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}
}
