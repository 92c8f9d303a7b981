/*
 * Tap handler for layoutItem0: it hides the search box keyboard, opens page 0 with selectItem0,
 * and resets the category list selector so no category row stays highlighted.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.pelvarex.R;

class ProductMenuSettingsClick implements OnClickListener {
	final ProductMenu menu;
	
	ProductMenuSettingsClick(ProductMenu menu) {
	                this.menu=menu;
	}
	
	@Override
	public void onClick(View v) {  
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager)menu.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(menu.searchEdit.getWindowToken(), 0);
		menu.selectItem0();
		menu.menuList.setSelector(R.drawable.menu_back);
		menu.menuAdapter.notifyDataSetChanged();
	}
}
