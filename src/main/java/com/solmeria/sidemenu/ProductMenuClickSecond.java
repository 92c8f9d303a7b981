/*
 * Tap handler for layoutItem1: it hides the keyboard tied to the search box, shows page 1 with
 * selectItem1, then clears the category list highlight.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.pelvarex.R;

class ProductMenuClickSecond implements OnClickListener {
	final ProductMenu menu;
	
	ProductMenuClickSecond(ProductMenu menu) {
		this.menu=menu;
	}
	
	@Override
	public void onClick(View v) { 
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager)menu.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(menu.searchEdit.getWindowToken(), 0);
		menu.selectItem1();
		// Setting menu_back as selector and notifying the adapter redraws the rows without a
		// selected look.
		menu.menuList.setSelector(R.drawable.menu_back);
		menu.menuAdapter.notifyDataSetChanged();
	}
}
