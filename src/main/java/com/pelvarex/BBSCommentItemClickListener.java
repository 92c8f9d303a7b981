/*
 * Forwards taps on the emoticon grid to BBSCommentpublish, which appends the emoticon at the
 * tapped position using the set held in emoticonPage5.
 */
package com.pelvarex;

import android.view.View;
import android.widget.AdapterView;

class BBSCommentItemClickListener implements AdapterView.OnItemClickListener {
	final BBSCommentpublish commentPublish;

	BBSCommentItemClickListener(BBSCommentpublish commentPublish) {
		this.commentPublish = commentPublish;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the position is used; parent, view and id are ignored.
		commentPublish.appendEmoticon(position, commentPublish.emoticonPage5);
	}
}
