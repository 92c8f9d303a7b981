/*
 * Navigation button that branches on pushFlag. "0" finishes with the open_main/close_next
 * transition. "1" launches newMainTab with the user id, version, empty sid and lastime "0", sets
 * the translucent transition right after the launch and then finishes. Other values are ignored.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShopListNavListener implements View.OnClickListener {

	final newShopList newShopList;
	
	ShopListNavListener(newShopList newShopList){
		this.newShopList = newShopList;
	}
	
	@Override
	public void onClick(View v) {
		if(newShopList.pushFlag.equals("0"))
		{
			newShopList.finish();
			((Activity)newShopList.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}
		else if(newShopList.pushFlag.equals("1"))
		{
			Intent i=new Intent(newShopList,newMainTab.class);
			Bundle b=new Bundle();
			b.putString("userid", newShopList.userId);
			b.putString("version", newShopList.version);
			b.putString("sid", "");
			b.putString("lastime", "0");
			i.putExtras(b);
			newShopList.startActivity(i);
			newShopList.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
			newShopList.finish();
		}
	}

}
