/*
 * Click handler for one entry on the find tab. It keeps the entry's type code, image URL, record
 * id, title and link, and on click picks a target screen by comparing the type with the strings
 * "1" to "9". Most branches build a bundle from these values plus the fragment's version, user id
 * and sid, then start the screen through the fragment's appContext. Type "6" instead hands the id
 * to FindItemProductLoader on a new thread, and that loader opens the screen itself.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FindItemClickListener implements View.OnClickListener {
	/**
	 * Package-visible so FindItemProductLoader can reach the fragment's user id, version, context
	 * and startActivity through this listener.
	 */
	final newFindTabFragment fragment;
	private final String title;
	private final String picUrl;
	private final String type;
	private final String id;
	private final String url;

	/**
	 * All five values are Strings in the order type, image URL, record id, title, link, so a
	 * swapped argument still compiles and only shows up as wrong extras.
	 */
	FindItemClickListener(newFindTabFragment findTabFragment, String itemType,
			String imageUrl, String recordId, String itemTitle, String linkUrl) {
		fragment = findTabFragment;
		type = itemType;
		picUrl = imageUrl;
		id = recordId;
		title = itemTitle;
		url = linkUrl;
	}

	@Override
	public void onClick(View v) {
		// 类型1：打开商品详情
		if (type.equals("1")) {
			// Each branch is a separate if. A given type matches at most one of them, and a code
			// outside "1" to "9" does nothing. type must not be null because equals is called on
			// it.
			Intent intent = new Intent(fragment.appContext,
					ProductActivity.class);
			// The second argument is an empty string, in the place where FindProductOpenListener
			// passes a price; the last argument is "0".
			Bundle bundle = ProductActivity.createArguments(picUrl, "", id,
					title, "0");
			intent.putExtras(bundle);
			fragment.appContext.startActivity(intent);
		}
		// 类型2：打开淘宝宝贝详情网页
		if (type.equals("2")) {
			Intent intent = new Intent(fragment.appContext,
					taobaoShop.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("title", title);
			bundle.putSerializable("id", id);
			// The detail URL uses the record id for both pid and Sid, not the fragment's sid. With
			// id "42", version "3" and user "7", the query reads
			// pid=42&ver=3&DeviceType=2&UserId=7&Sid=42.
			bundle.putString(
					"taobaourl",
					"http://app.vendor.example/sdetail.ashx?pid=" + id
							+ "&ver=" + fragment.version
							+ "&DeviceType=2&UserId=" + fragment.userId
							+ "&Sid=" + id);
			// In this bundle the "sid" extra is the record id as well.
			bundle.putString("sid", id);
			bundle.putString("userid", fragment.userId);
			bundle.putString("pic_url", picUrl);
			intent.putExtras(bundle);
			fragment.appContext.startActivity(intent);
		}
		// 类型3：打开专辑商品列表
		if (type.equals("3")) {
			Intent intent = new Intent(fragment.appContext,
					newProductList.class);
			// Types "3" and "5" build the same bundle with the record id under "albumid"; they
			// differ only in the target class.
			Bundle bundle = new Bundle();
			bundle.putString("version", fragment.version);
			bundle.putString("userid", fragment.userId);
			bundle.putString("sid", fragment.sid);
			bundle.putString("albumid", id);
			bundle.putString("title", title);
			bundle.putString("pushflag", "0");
			intent.putExtras(bundle);
			fragment.appContext.startActivity(intent);
		}
		// 类型4：打开广告网页
		if (type.equals("4")) {
			Intent intent = new Intent(fragment.appContext,
					taobaoAD.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("title", title);
			bundle.putSerializable("id", id);
			// Type "4" is the one branch that reads url, and it passes the link unchanged as
			// "taobaourl".
			bundle.putString("taobaourl", url);
			bundle.putString("userid", fragment.userId);
			bundle.putString("pic_url", picUrl);
			intent.putExtras(bundle);
			fragment.appContext.startActivity(intent);
		}
		// 类型5：打开商城专辑列表
		if (type.equals("5")) {
			Intent intent = new Intent(fragment.appContext,
					newShopList.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", fragment.version);
			bundle.putString("userid", fragment.userId);
			bundle.putString("sid", fragment.sid);
			bundle.putString("albumid", id);
			bundle.putString("title", title);
			bundle.putString("pushflag", "0");
			intent.putExtras(bundle);
			fragment.appContext.startActivity(intent);
		}
		// 类型6：后台加载详情后打开
		if (type.equals("6")) {
			// The thread starts and onClick returns at once. Nothing here waits for the loader,
			// gets its result or sees its errors.
			new Thread(new FindItemProductLoader(this, id)).start();
		}
		// 类型7：打开品牌搜索结果
		if (type.equals("7")) {
			Intent intent = new Intent();
			intent.setClass(fragment.appContext,
					newsearchResultFragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", fragment.version);
			bundle.putString("userid", fragment.userId);
			bundle.putString("sid", fragment.sid);
			// The record id travels as "groupid" with "isbrand" set to "1" and empty "keys", so
			// the search is by brand group and not by text.
			bundle.putString("groupid", id);
			bundle.putString("isbrand", "1");
			bundle.putString("keys", "");
			bundle.putString("title", title);
			bundle.putString("pushflag", "0");
			bundle.putString("fromflag", "0");
			intent.putExtras(bundle);
			// Only this branch starts through fragment.startActivity instead of
			// appContext.startActivity.
			fragment.startActivity(intent);
		}
		// 类型8：打开 newJXList 列表
		if (type.equals("8")) {
			Intent intent = new Intent();
			// Type "8" sends no entry data, only the fragment's version, user id and sid.
			intent.setClass(fragment.appContext, newJXList.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", fragment.version);
			bundle.putString("userid", fragment.userId);
			bundle.putString("sid", fragment.sid);
			intent.putExtras(bundle);
			// Types "8" and "9" also play the slide animation, which needs appContext to be an
			// Activity.
			fragment.appContext.startActivity(intent);
			((Activity) fragment.appContext).overridePendingTransition(
					android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		// 类型9：打开BBS详情
		if (type.equals("9")) {
			Intent intent = new Intent();
			intent.setClass(fragment.appContext, BBSdetials.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", fragment.version);
			bundle.putString("userid", fragment.userId);
			// The BBS screen gets the record id as "tcid", with no sid.
			bundle.putString("tcid", id);
			bundle.putString("pushflag", "0");
			intent.putExtras(bundle);
			fragment.appContext.startActivity(intent);
			((Activity) fragment.appContext).overridePendingTransition(
					android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}
}
