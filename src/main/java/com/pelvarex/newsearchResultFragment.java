/*
 * Activity hosting search results in a FragmentTabHost with three tabs: SearchResultFragment,
 * SearchProductFragment and SearchBrandFragment. onCreate records itself in the static instance
 * field, reads search parameters from the intent extras and wires the toolbar. It then adds the
 * tabs and sets up public image loader fields. Every tab receives one bundle carrying those
 * parameters plus a fixed "cityids" of "0" and an empty "fliters".
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.logic.LocalDataStore;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class newsearchResultFragment extends FragmentActivity{

	/**
	 * Holds the most recently created activity; onCreate assigns it, and nothing in this class
	 * resets it.
	 */
	public static newsearchResultFragment instance;
	
	private FragmentTabHost tabHost;
	private Button searchButton;
	private Button backButton;
	private Button homeButton;
	private RelativeLayout searchLayout;
	public LocalDataStore session;
	public Context context;
	String version;
	/**
	 * readIntentExtras overwrites this in onCreate, so a missing "userid" extra leaves it null,
	 * not "0".
	 */
	String userId="0";
	String sessionId;
	String groupId;
	String keywords;
	String title;
	String isBrand;
	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;
	public ImageLoadingListener loadingListener = new SearchLoadingListener();
	/**
	 * An absent "pushflag" extra leaves pushFlag null; onKeyDown treats null like "0".
	 */
	String pushFlag="0";
	String fromFlag="0";
	
	/**
	 * Fades a bitmap in the first time its URI is seen and sets it directly on later loads; the
	 * static synchronized list keeps seen URIs across instances.
	 */
	private static class SearchLoadingListener extends SimpleImageLoadingListener
	{
		static final List loadedUris = Collections.synchronizedList(new LinkedList());
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView)view;
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay)
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
				else
				{
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}
	
	/**
	 * tabTags, tabLayouts and tabFragments are parallel by index; setupTabs loops over
	 * tabTags.length, so they need matching length and order.
	 */
	private String[] tabTags = {"tab1", "tab2", "tab3"};
	private Integer[] tabLayouts = { 
			R.layout.tab_search_da, 
			R.layout.tab_search_xian,
			R.layout.tab_search_di};
	private Integer[] tabColors = { 
			R.color.tab_color1,
			R.color.tab_color1,
			R.color.tab_color1};
	
	private Class[] tabFragments = {
		SearchResultFragment.class,
		SearchProductFragment.class,
		SearchBrandFragment.class
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.newsearchresult);	
		instance = this;
		context = this;
		// Must run before setupTabs, which copies the values into the tab bundle; the launching
		// intent needs extras.
		readIntentExtras();
		session =  MyApp.logic;
		tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
		// setup must run before addTab; realtabcontent is the container for the tab fragments.
		tabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);
		initButtons();
		setupTabs();
		initImageLoader();
		ActivityStackControlUtil.addActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back is always consumed. With pushFlag "0" or null the activity closes with the
		// open_main/close_next animation. With "1" it starts newMainTab with an empty sid and
		// lastime "0" before finishing. Any other value leaves the screen open.
		boolean hasHandled = false;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			
			if (pushFlag == null || pushFlag.equals("0"))
			{
				// overridePendingTransition after finish sets the closing animation, with context
				// being this activity.
				this.finish();
				((Activity)context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
			else if (pushFlag.equals("1"))
			{
				Intent intent = new Intent(this, newMainTab.class);
		        Bundle bundle = new Bundle();
		        bundle.putString("userid", userId);
		        bundle.putString("version", version);
		        bundle.putString("sid", "");
		        bundle.putString("lastime", "0");
		        intent.putExtras(bundle);
		        startActivity(intent);
		        overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
		        finish();
			}
			hasHandled = true;
			break;
		default:
			break;
		}
		return hasHandled;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// stop acts on the singleton from ImageLoader.getInstance, not on a loader owned by this
		// activity.
		if (imageLoader!=null)
			imageLoader.stop();
		ActivityStackControlUtil.removeActivity(this);
	}

	private void initButtons()
	{
		searchButton = (Button)findViewById(R.id.btn_search);
		searchLayout = (RelativeLayout)findViewById(R.id.layout_search); 
		searchButton.setOnClickListener(new OpenSearchClickListener(this));  
		searchLayout.setOnClickListener(new OpenSearchButtonClickListener(this));
		homeButton = (Button)findViewById(R.id.btn_home);
		// The home button gets SearchResultBackClickListener and the back button gets
		// HomeBackClickListener.
		homeButton.setOnClickListener(new SearchResultBackClickListener(this));
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new HomeBackClickListener(this));
	}
	
	private void readIntentExtras()
	{
		// Each field takes its extra directly, so any missing key, fromflag included, sets that
		// field to null.
		Bundle bundle = getIntent().getExtras();
		version = bundle.getString("version");
		userId = bundle.getString("userid");
		sessionId = bundle.getString("sid");
		groupId = bundle.getString("groupid");
		title = bundle.getString("title");
		isBrand=bundle.getString("isbrand");
		keywords=bundle.getString("keys");
		pushFlag = bundle.getString("pushflag");
		fromFlag = bundle.getString("fromflag");
	}
	
	private void setupTabs(){
		// One bundle is shared by all tabs; null extras pass through to the fragments as null.
		Bundle bundle = new Bundle();
		bundle.putString("userid", userId);
		bundle.putString("version", version);
		bundle.putString("sid", sessionId);
		bundle.putString("groupid", groupId);
		bundle.putString("keys", keywords);
		bundle.putString("isbrand", isBrand);
		// Fixed values, not taken from the extras.
		bundle.putString("cityids", "0");
		bundle.putString("fliters", "");
		for(int i=0; i<tabTags.length; i++){
			
			View v = createTabIndicator(i);
			
			tabHost.addTab(
					tabHost.newTabSpec(tabTags[i]).setIndicator(v),
					tabFragments[i], bundle );
		}
	}
	
	private void initImageLoader()
	{
        // Stub drawable for empty URI and for failure, with no loading placeholder; memory and
        // disk caching with RGB_565 and IN_SAMPLE_INT decoding.
        displayOptions = new DisplayImageOptions.Builder()
    	.showImageForEmptyUri(R.drawable.ic_stub)
    	.showImageOnFail(R.drawable.ic_stub)
    	.cacheInMemory(true)
    	.cacheOnDisk(true)
    	.bitmapConfig(Bitmap.Config.RGB_565)
    	.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
    	.build();
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * Inflates the indicator for the tab index without a parent and returns it as inflated.
	 */
	private View createTabIndicator(int index){
		LayoutInflater inflater = LayoutInflater.from(tabHost.getContext());
		
		View tabItem = inflater.inflate(tabLayouts[index], null);
		
		LinearLayout bgLayout=(LinearLayout) tabItem.findViewById(R.id.layout_back);
		
		return tabItem;
	}
}
