/*
 * Item click listener for the category list: it hides the keyboard tied to the search box, then
 * forwards the click unchanged to ProductMenu.onListItemClick, which highlights the row and opens
 * that category.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ProductMenuItemClickListener implements OnItemClickListener {	 
	final ProductMenu menu;
	
	ProductMenuItemClickListener(ProductMenu menu) {
		this.menu=menu;
	}
	
	/**
	 * menuList之子项被点击时触发此事件
	 */
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager)menu.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(menu.searchEdit.getWindowToken(), 0);
		menu.onListItemClick(l,v,position,id);
	}
}
