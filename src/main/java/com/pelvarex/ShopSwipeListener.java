/*
 * Handles SwipeListView gestures for a ShopListFragment. a(int) opens an activity for the
 * GroupedItems row at the given position, and onDismiss removes rows through the fragment's
 * adapter. The other callbacks either call listView.c() or do nothing.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmeria.model.GroupedItems;
import com.swipelistview.BaseSwipeListViewListener;

class ShopSwipeListener extends BaseSwipeListViewListener {
	
	ShopListFragment owner;
	
	ShopSwipeListener(ShopListFragment owner) {
		super();
		
		this.owner = owner;
	}
	
	@Override
	public void a(int position, boolean toRight) {
	}
	
	/**
	 * 
	 *	点击列表条目后从本fragment到taobaoshop
	 */
	@Override
    public void a(int position) {
    	// The cast requires every row at this position to be a GroupedItems; its header supplies
    	// the title, shop id, sid and picture URL.
    	GroupedItems tmpitem = (GroupedItems)owner.listView.getItemAtPosition(position);
    	
		Intent intent = new Intent(owner.context, taobaoShop.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("title", tmpitem.getHeader().getTitle());
		bundle.putSerializable("id", tmpitem.getHeader().getShopId());
		// The page address is built from the header sid and the fragment's version, userId and
		// sessionId, with DeviceType fixed at 2; any null field appears in it as "null".
		bundle.putString("taobaourl", "http://app.shop.example/"+"sdetail.ashx?pid="+tmpitem.getHeader().getSid() +"&ver=" +owner.version +"&DeviceType=2&UserId=" + owner.userId + "&Sid=" + owner.sessionId);
		bundle.putString("sid", tmpitem.getHeader().getSid());
		bundle.putString("userid", owner.userId);
		bundle.putString("version", owner.version);
		bundle.putString("pic_url", tmpitem.getHeader().getPicUrl());
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
		((Activity) owner.context).overridePendingTransition(R.anim.open_next, R.anim.close_main); 
    }
	
	@Override
	public void b(int position) {
		owner.listView.c();
	}

	@Override
	public void onMove(int position, float value) {
	}

	@Override
	public void b(int position, boolean toRight) {
	}

	@Override
	public void a() {
	}

	@Override
	public void onDismiss(int[] reverseSortedPositions) {
		// Positions are passed to removeItem in the order given, so a descending array removes
		// later rows before earlier ones.
		for (int position : reverseSortedPositions) {
			owner.adapter.removeItem(position);
		}
	}

	@Override
	public void onStartOpen(int position, int swipeActionRight, boolean isAnimate) {
	}

	@Override
	public void c(int position, boolean isAnimate) {
	}
}
