package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmeria.model.HeaderItems;

/**
 * Callbacks for TopicListFragment's list. Only a(int), b(int) and a(int[]) act; the other
 * overrides are empty.
 */
class AlbumSwipeListener extends com.swipelistview.BaseSwipeListViewListener {
	final TopicListFragment owner;

	AlbumSwipeListener(TopicListFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onMove(int position, float x) {

	}

	@Override
	public void a(int position, boolean check) {
	}

	@Override
	public void b(int position, boolean check) {

	}

	@Override
	public void a() {

	}

	/**
	 * Opens the tapped album. Barcode "1" goes to newProductList and any other value to
	 * newShopList. Both get the same extras, with pushflag fixed at "0" and albumid taken from the
	 * header's description. owner.context must be an Activity for the transition cast that
	 * follows.
	 */
	@Override
	public void a(int position) {
        // Every row at this position must be a HeaderItems. Because barcode is compared with
        // equals, a null barcode throws.
        HeaderItems header_item = (HeaderItems) owner.listView.getItemAtPosition(position);
        if (header_item.getHeader().barcode.equals("1")) {
            // 类型为"1"时打开商品列表，否则打开店铺列表
            Intent intentshop = new Intent(owner.context, newProductList.class);
            Bundle bundlecat = new Bundle();
            bundlecat.putString("version", owner.version);
            bundlecat.putString("userid", owner.userId);
            bundlecat.putString("sid", owner.sessionId);
            bundlecat.putString("albumid", header_item.getHeader().getDescription());
            bundlecat.putString("title", header_item.getHeader().category);
            bundlecat.putString("pushflag", "0");
            intentshop.putExtras(bundlecat);
            owner.context.startActivity(intentshop);
        } else {
            Intent intentdesc = new Intent(owner.context, newShopList.class);
            Bundle bundledesc = new Bundle();
            bundledesc.putString("version", owner.version);
            bundledesc.putString("userid", owner.userId);
            bundledesc.putString("sid", owner.sessionId);
            bundledesc.putString("albumid", header_item.getHeader().getDescription());
            bundledesc.putString("title", header_item.getHeader().category);
            bundledesc.putString("pushflag", "0");
            intentdesc.putExtras(bundledesc);
            owner.context.startActivity(intentdesc);
        }

        ((Activity) owner.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

	@Override
	public void b(int position) {
		owner.listView.c();
	}

	@Override
	public void c(int position, boolean check) {
	}

	@Override
	public void onDismiss(int[] positionList) {
		// Positions are removed one by one in array order. An empty array changes nothing.
		for (int position : positionList) {
            owner.adapter.removeItem(position);
		}
	}

	@Override
	public void onStartOpen(int oldPosition, int newPosition, boolean selected) {
	}
}
