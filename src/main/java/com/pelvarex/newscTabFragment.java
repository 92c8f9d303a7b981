/*
 * Activity hosting a FragmentTabHost whose three tabs show TopicListFragment, ProductListFragment
 * and ShopListFragment. onCreate reads version, user id and session id from the intent and wires
 * the toolbar buttons. It then adds the tabs, each receiving those three values, and opens on
 * "tab2". showToast reuses one static CustomToast.
 */
package com.pelvarex;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.CustomToast;
import com.solmeria.logic.LocalDataStore;
import com.umeng.analytics.MobclickAgent;

public class newscTabFragment extends FragmentActivity{

	private FragmentTabHost tabHost;
	private Button deleteButton;
	private Button navButton;
	private Button settingButton;
	public LocalDataStore session;
	String appVersion;
	String userId;
	String sessionId;
	/**
	 * Static, so one toast is shared by every instance of this activity and survives it; it is
	 * made from the first context that calls showToast.
	 */
	private static CustomToast toast;
	
	/**
	 * tabTags, tabLayouts, tabFragments and tabBackgrounds are parallel by tab index; setupTabs
	 * loops over tabTags.length, so all four need the same length and order.
	 */
	private String[] tabTags = {"tab1", "tab2", "tab3"};
	private Integer[] tabLayouts = { 
			R.layout.tab_sc_topic, 
			R.layout.tab_sc_prod,
			R.layout.tab_sc_shop};
	
	private Class[] tabFragments = {
		TopicListFragment.class,
		ProductListFragment.class,
		ShopListFragment.class
	};
	
	private Integer[] tabBackgrounds = {
			R.drawable.tab_bgimg3_tab1,
			R.drawable.tab_bgimg3_tab2,
			R.drawable.tab_bgimg3_tab3
	};
	Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.newsctab);
		context = this;
		// Must precede setupTabs, which copies these values into the tab bundle; the launching
		// intent needs extras.
		readIntentExtras();
		initViews();
		setupTabs();
		session = MyApp.logic;
		ActivityStackControlUtil.addActivity(this);
	}
	
	private void readIntentExtras()
	{
		Bundle bundle = getIntent().getExtras();
		appVersion = bundle.getString("version");
		userId = bundle.getString("userid");
		sessionId = bundle.getString("sid");
	}
	
	private void initViews()
	{	
		tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
		// setup must run before any addTab; realtabcontent is where the tab fragments are placed.
		tabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(new ShowTipClickListener(this));
		settingButton = (Button) findViewById(R.id.btn_setting);
		settingButton.setOnClickListener(new OpenSettingsClickListener(this));
		navButton = (Button) findViewById(R.id.btn_back);
		navButton.setOnClickListener(new ScTabCloseWithAnimClickListener(this));
		// navButton is reused and ends as the home button; the back button keeps the listener set
		// above.
		navButton = (Button) findViewById(R.id.btn_home);
		navButton.setOnClickListener(new ScTabCloseClickListener(this));
	}
	
	/**
	 * Makes the shared toast on first use; on later calls it cancels the toast first only below
	 * API 14. It then shows the toast and sets icon offset and text msgId.
	 */
	final void showToast(int offset, int msgId)
	{
		if(toast!=null)
		{
			if(Build.VERSION.SDK_INT<14)
			{
				toast.cancel();
			}	
		}
		else
		{
			toast = CustomToast.makeText(context, msgId, 0);
		}
		toast.show();
		toast.setIcon(offset);
		toast.setText(msgId);
	}
	
	private void setupTabs(){
		Bundle bundle = new Bundle();
		bundle.putString("userid", userId);
		bundle.putString("version", appVersion);
		bundle.putString("sid", sessionId);
		for(int i=0; i<tabTags.length; i++){
			
			View v = createTabIndicator(i);
			
			tabHost.addTab(
					tabHost.newTabSpec(tabTags[i]).setIndicator(v),
					tabFragments[i], bundle );
		}
		// Opens on the second tab, whose fragment is ProductListFragment.
		tabHost.setCurrentTabByTag("tab2");
	}
	
	private View createTabIndicator(int index){
		LayoutInflater inflater = LayoutInflater.from(tabHost.getContext());
		
		// Inflated with no parent, so the layout root's own layout attributes are not applied
		// here.
		View tabItem = inflater.inflate(tabLayouts[index], null);
		 
		LinearLayout bgLayout=(LinearLayout) tabItem.findViewById(R.id.layout_back);
		bgLayout.setBackgroundResource(tabBackgrounds[index]);
		
		return tabItem;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(context);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(context);
	}
	
	@Override
	protected void onDestroy() {
		ActivityStackControlUtil.removeActivity(this);
		super.onDestroy();
	}
	@Override
	public void onStart(){
		super.onStart();
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
}
