/*
 * Hosts two forum-list tab fragments, MyBbsListFragment and MyBbsCangListFragment, in a
 * FragmentTabHost. The version and user id read from the launching intent are passed in one shared
 * argument Bundle to both tabs. Each tab's indicator is inflated from its own layout and given a
 * background drawable. The tab arrays are parallel, so index i in each array describes the same
 * tab.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solmeria.base.ActivityStackControlUtil;

public class newBBSCanYuFragment extends FragmentActivity {

	/**
	 * Set to the latest created instance in onCreate and never cleared here.
	 */
	public static newBBSCanYuFragment instance = null;
	
	private FragmentTabHost tabHost;
	public Context context;
	private Button backButton;
	private Button homeButton;

	String version;
	
	/**
	 * tabTags, tabContentLayouts, tabClasses and tabIcons must keep the same length and order,
	 * since setupTabs loops over tabTags.length and indexes the others with the same i.
	 */
	private String[] tabTags = {"tab1", "tab2"};
	private Integer[] tabContentLayouts = { R.layout.tab_bbscy_my, R.layout.tab_bbscy_new };
	private Class[] tabClasses = { MyBbsListFragment.class, MyBbsCangListFragment.class };
	private Integer[] tabIcons = { R.drawable.tab_jiang_tab1, R.drawable.tab_jiang_tab2 };
	
	String userId = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmybbsresult);
		instance = this;
		context = this;
		// Runs before setupTabs so the tab arguments carry the intent's values rather than the
		// default "0".
		readTabArguments();
		tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// setup must come before any addTab. createTabView also inflates with tabHost's context,
		// so tabHost must already be assigned.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		initButtons();
		setupTabs();
		ActivityStackControlUtil.addActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			((Activity) context).overridePendingTransition(
					R.anim.open_main, R.anim.close_next);
			// Only the back key is consumed, after finishing with the open_main/close_next
			// transition. Other keys return false.
			handled = true;
		}
		return handled;
	}
	
	@Override
	protected void onPause() {
	super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		ActivityStackControlUtil.removeActivity(this);
	}

	private void initButtons(){
		homeButton = (Button)findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new CanYuBackListener(this));
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(new CanYuCloseListener(this));
	}
	
	private void readTabArguments(){
		Bundle extras = getIntent().getExtras();	
		version = extras.getString("version");
		userId = extras.getString("userid");
	}


	private void setupTabs() {
		// The same Bundle instance is given to both tabs as their arguments.
		Bundle args = new Bundle();
		args.putString("userid", userId);
		args.putString("version", version);
		for (int i = 0; i < tabTags.length; i++) {
			View inflate = createTabView(i);
			tabHost.addTab(tabHost.newTabSpec(tabTags[i]).setIndicator(
					inflate), tabClasses[i], args);
		}
	}
	
	private View createTabView(int index) {
		LayoutInflater tabHostLi= LayoutInflater.from(tabHost.getContext());
		View inflate = tabHostLi.inflate(tabContentLayouts[index], null);
		LinearLayout layout = (LinearLayout)inflate.findViewById(R.id.layout_back);
		layout.setBackgroundResource(tabIcons[index]);
		return inflate;
	}
}
