/*
 * Editor listener for the search box: on any editor action it hides the keyboard and passes the
 * typed text to ProductMenu.search.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * 搜索编辑框动作监听
 *
 */
class ProductMenuEditorActionListener implements OnEditorActionListener {
	final ProductMenu menu;
	
	ProductMenuEditorActionListener(ProductMenu menu) {
		this.menu=menu;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager)menu.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(menu.searchEdit.getWindowToken(), 0);
		//搜索
		menu.search(menu.searchEdit.getText().toString());
		// Returns true for every action id, so the event is consumed even when search ignores
		// empty text.
		return true;
	}
}
