/*
 * Hosts five list tabs in a FragmentTabHost. Each tab gets an indicator inflated from tabLayouts,
 * a fragment class from tabFragments, and a bundle with userid, version, sid and the sort type "1"
 * to "5" for its index. onCreate reads the extras, sets up the tab host before any tab is added,
 * then builds the buttons, tabs and image display options. The back key either closes the screen
 * or, when it was opened with pushflag "1", opens newMainTab first.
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

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.logic.LocalDataStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class newTuanFragment extends FragmentActivity {
	
	public Context context;
	 private FragmentTabHost tabHost;
	 /**
	  * setupTabs and createTabView read tabTags, sortTypes, tabLayouts and tabFragments at the
	  * same index; tabTags.length sets the count, so the others need at least that many entries.
	  */
	 private String[] tabTags = new String[]{"tab1","tab2", "tab3","tab4" ,"tab5"};
	 private String[] sortTypes = new String[]{"1","2","3","4","5"};
	 private Integer[] tabLayouts = new Integer[]{R.layout.tab_tuan_new,R.layout.tab_tuan_sale,R.layout.tab_tuan_zhekou,R.layout.tab_tuan_meituan,R.layout.tab_tuan_nuomi};
	 private Class[] tabFragments = new Class[]{TuanListFragment.class,TuanListFragment2.class,TuanSortListFragment.class,TuanSortListFragment.class,TuanSortListFragment.class};
	 private Integer[] tabColors = new Integer[]{R.color.tab_color1,R.color.tab_color1,R.color.tab_color1,R.color.tab_color1,R.color.tab_color1};
	 private Button homeButton;
	 private Button backButton;
	 public LocalDataStore logicManager;
	 public ImageLoader imageLoader;
	 public DisplayImageOptions  displayOptions;
	 String userId = "0";
	 /**
	  * Stays "0" when the pushflag extra is missing.
	  */
	 String pushFlag = "0";
	 String version;
	 String sid;
	 /**
	  * Every FadeInFirstDisplayListener shares one static list of shown URIs, so any of them fades
	  * an image in only the first time that URI completes in the process.
	  */
	 public ImageLoadingListener  imageListener = new FadeInFirstDisplayListener();

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.newtuanresult);
		  context = this;
		  readIntentExtras();
		  logicManager = MyApp.logic;
		  tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);		  
		  // setup must come before setupTabs, because FragmentTabHost needs the fragment manager
		  // and container before addTab.
		  tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		  initButtons();
		  setupTabs();
		  initImageLoader();
		  ////////////////////////////////Activity管理
 		  ActivityStackControlUtil.addActivity(this);
	 }
	 
	 /**
	  * Back is consumed for any pushFlag; a value other than "0" or "1" makes back do nothing.
	  */
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(this.pushFlag.equals("0"))
			{
			   finish();
			   ((Activity) context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
			else if(this.pushFlag.equals("1"))
			{				  
				// Opens newMainTab with the current user and version, an empty sid and lastime
				// "0", then closes this screen.
				Intent intent=new Intent(this,newMainTab.class);
				Bundle bd = new Bundle();
				bd.putString("userid", userId);
				bd.putString("version", version);
				bd.putString("sid", "");
				bd.putString("lastime", "0");
				intent.putExtras(bd);
				startActivity(intent);
				finish();		
				overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
			}
			result = true;
		}
		return result;
	}
	 
	@Override  
	protected void onPause() {  
	  super.onPause();  
	  MobclickAgent.onPause(this);  
	}

	@Override  
	public void onResume() {  
	  super.onResume();  
	  MobclickAgent.onResume(this);  
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// imageLoader is the library's shared instance, so stop affects every user of it, not only
		// this screen.
		if(imageLoader!=null)
			imageLoader.stop();
		////////////////////////////////Activity管理
		ActivityStackControlUtil.removeActivity(this);
	}
	 
	private void initButtons()
	{
		homeButton =(Button) this.findViewById(R.id.btn_home);		
		homeButton.setOnClickListener(new TuanFragmentBackClickListener(this));
		backButton =(Button) this.findViewById(R.id.btn_back);		
		backButton.setOnClickListener(new BackWithAnimClickListener(this));	
	}
	 
	/**
	 * Needs an extras bundle on the intent; version, userId and sid may end up null.
	 */
	private void readIntentExtras()
	{
	    Bundle bundle = this.getIntent().getExtras();
	    version = bundle.getString("version");
		userId = bundle.getString("userid");
		sid = bundle.getString("sid");
		this.pushFlag = bundle.getString("pushflag");
		if (pushFlag == null) pushFlag = "0";
	}

	private void setupTabs() {
		// Each tab gets a fresh bundle. For example, i = 2 gives tag "tab3", layout
		// tab_tuan_zhekou, TuanSortListFragment and sorttype "3".
		for (int i = 0; i < tabTags.length; i++) {
			View tabIndicator = createTabView (i);
			Bundle bd = new Bundle();
			bd.putString("userid", userId);
			bd.putString("version", version);
			bd.putString("sid", sid);
			bd.putString("sorttype", sortTypes[i]);
			tabHost.addTab(tabHost.newTabSpec(tabTags[i]).setIndicator(tabIndicator),
			tabFragments[i], bd);
		}
	}
	 
	private void initImageLoader() {
		   // Stub image for empty or failing URIs, memory and disk caching, RGB_565 bitmaps at two
		   // bytes per pixel instead of four, and power-of-two downsampling through IN_SAMPLE_INT.
		   displayOptions = new DisplayImageOptions.Builder()
		   .showImageForEmptyUri(R.drawable.ic_stub)
		   .showImageOnFail(R.drawable.ic_stub)
		   .cacheInMemory(true)
		   .cacheOnDisk(true)
		   .bitmapConfig(Bitmap.Config.RGB_565)
		   .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		   .build();
		   imageLoader = ImageLoader.getInstance();
	}
	 
	private View createTabView(int i)
	{
		// Inflated without a parent, so the tab host lays out the indicator.
		View tabIndicator = LayoutInflater.from(tabHost.getContext()).inflate(tabLayouts[i], null);
		LinearLayout layout01 = (LinearLayout) tabIndicator.findViewById(R.id.layout_back);
		return tabIndicator;
	}

	// 图片首次显示时淡入，之后直接显示
	private static class FadeInFirstDisplayListener extends SimpleImageLoadingListener {

		static final List shownUris = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			// A null bitmap does nothing. The first completion for a URI fades the view in over
			// 500 ms and records the URI; later completions set the bitmap directly without
			// animation.
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUris.add(imageUri);
				}
				else
				{
					imageView.setImageBitmap(loadedBitmap);
				}
			}
		}
	}
}
