package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens newSearchActivity with the fragment's current user id, version and sid, and pushflag "0".
 * It starts from the fragment's own context.
 */
class SearchLayoutClickListener implements View.OnClickListener {

	final SearchTabFragment fragment;
	
	SearchLayoutClickListener(SearchTabFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		//从标签跳转到搜索面板
		Intent i=new Intent(fragment.context,newSearchActivity.class);
		Bundle b=new Bundle();
		b.putString("userid", fragment.userId);
		b.putString("version", fragment.version);
		b.putString("sid", fragment.sid);
		b.putString("pushflag", "0");
		i.putExtras(b);
		fragment.context.startActivity(i);
	}

}
