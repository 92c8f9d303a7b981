/*
 * Opens the BBScomments screen when a comment row's root layout is tapped. It sends the adapter's
 * userId and version plus the tapped comment's fields as Intent extras, and builds the same Bundle
 * as TextClickListener and MoreClickListener. adapter.context must be an Activity, or the
 * transition cast fails.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.BBScomments;
import com.solmeria.model.Inventory;
import com.solmeria.model.Metadata;

import java.io.Serializable;

class CommentClickListener implements View.OnClickListener {

	final CommentListAdapter adapter;
	private final Metadata comment;

	CommentClickListener(CommentListAdapter adapter, Metadata comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, BBScomments.class);
		Bundle bundle = new Bundle();
		bundle.putString("version", adapter.version);
		bundle.putString("userid", adapter.userId);

		// Keys are paired with getters by position, not by name: for example, getCreatedAt fills
		// tousernick and getUnit fills myuserid.
		bundle.putString("commentid", comment.getKey());
		bundle.putString("tcid", comment.getLabel());
		bundle.putString("touserid", comment.getOwner());
		bundle.putString("tousernick", comment.getCreatedAt());
		bundle.putString("touserhead", comment.getUpdatedAt());
		bundle.putString("myuserid", comment.getUnit());
		bundle.putString("myusernick", comment.getFormat());
		bundle.putString("myuserhead", comment.getSource());
		bundle.putString("floor", comment.getTag());
		bundle.putString("addtime", comment.getNote());
		bundle.putString("info", comment.getVersion());
		// The cast needs the list returned by getSections to be Serializable; otherwise it throws
		// ClassCastException before the activity starts.
		bundle.putSerializable("commentimgs", (Serializable) comment.getSections());
		Inventory ele = comment.getExtraInfo();
		// The product extra is added only when an Inventory exists and its lead time is not the
		// string "0". getView uses the same test to show the product card.
		if (ele != null && !ele.getLeadTime().equals("0")) {
			bundle.putSerializable("prods", ele);
		}
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);

		((Activity) adapter.context).overridePendingTransition(
				android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

}
