/*
 * Shows five list fragments, each tied to a sort type from 1 to 5, through both a swipeable
 * ViewPager and a FragmentTabHost. onCreate reads the launch extras first, because the fragments
 * built in initPager and the tab argument bundles built in initTabs both copy version, userId and
 * sid from those fields. Both widgets list the same five fragment classes in the same order, so
 * page position 2, tag tab3 and sort type "3" all refer to the same list. pushFlag, also read from
 * the extras, decides whether the back key simply closes the screen or reopens the main tab
 * screen.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.logic.LocalDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class newTuanFragment2 extends FragmentActivity {

	private Button homeButton;
	private Button backButton;
	public Context context;
	public LocalDataStore app;
	String version;//版本号
	String sid;
	public DisplayImageOptions displayOptions;
	public ImageLoader imageLoader;
	FragmentTabHost tabHost;
    String currentTabTag;
    View currentTabView;
    
    private Integer[] tabColors = {
        R.color.tab_color1,R.color.tab_color1,R.color.tab_color1,
        R.color.tab_color1,R.color.tab_color1};//背景色
    
	ViewPager viewPager;//管理滑动视图
	/**
	 * loadExtras overwrites these defaults in onCreate. A key missing from the extras leaves the
	 * field null rather than "0", except pushFlag, which falls back to "0".
	 */
	String userId ="0";
	String pushFlag ="0";
	/**
	 * A single listener per activity, but its record of loaded URIs is a static list, so it is
	 * shared with every other FadeInImageListener of this nested class.
	 */
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();//网络图片加载完毕监听器
	/**
	 * Raw list holding the five pager fragments in tab order; the pager adapter keeps this same
	 * list object, so later additions change what the adapter reports.
	 */
	private List fragments;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newtuanresult2);
		context=this;
		// Must run before initPager and initTabs, which read version, userId and sid from the
		// fields it sets.
		loadExtras();//载入传递过来的参数
		app=MyApp.logic;
        initButtons();
        initPager();
        initTabs();
	    initImageLoader();
	    // Registered here and removed again in onDestroy, so the stack utility's record matches
	    // this activity's lifetime.
	    ActivityStackControlUtil.addActivity(newTuanFragment2.this); 
	}
	
	/**
	 * Handles only the back key and returns true for it whatever pushFlag holds; any other key
	 * returns false. With pushFlag "0" the screen closes with its exit transition, and with "1"
	 * the main tab screen is started instead. Any other value, say "2", matches neither branch, so
	 * back is consumed and the screen stays open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean val=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 if (pushFlag.equals("0") )
	         {
				 this.finish();
				 ((Activity) context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
	         }
	         else if (pushFlag.equals("1") )
	         {
	             Intent i;
	             // Rebuilds the launch extras for the main tab screen: the same user id and
	             // version, but sid blanked and lastime reset to "0".
	             i = new Intent(newTuanFragment2.this,newMainTab.class);  
	             Bundle mbundle = new Bundle();
        		 mbundle.putString("userid", userId);
        		 mbundle.putString("version", version);
        		 mbundle.putString("sid", "");
        		 mbundle.putString("lastime", "0");
        		 i.putExtras(mbundle);
	             startActivity(i);
	             finish();
	             // overridePendingTransition takes effect only when called right after
	             // startActivity or finish, which is why it comes last.
	             this.overridePendingTransition(R.anim.translucent_enter,R.anim.translucent_exit);
	         }
	         val=true;
	    }

		return val;
	}
	
	
	/**
	 * 暂停
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics library can time how long this screen is
		// shown.
		com.umeng.analytics.MobclickAgent.onPause(this);//统计时长
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// imageLoader stays null until initImageLoader runs, so the check skips stop in that case;
		// stop acts on the shared singleton loader.
		if ( imageLoader!= null) {
			imageLoader.stop();
		}
		ActivityStackControlUtil.removeActivity(newTuanFragment2.this); 
	}
    
	
	//管理TAB
	private void initTabs() {
        tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        // The tab host is given R.id.pager as its content container, the same view id that
        // initPager binds to the ViewPager.
        tabHost.setup(this, getSupportFragmentManager(), R.id.pager);   
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout1 = inflater.inflate(R.layout.tab_tuan_new, null);
        View layout2 = inflater.inflate(R.layout.tab_tuan_sale, null);
        View layout3 = inflater.inflate(R.layout.tab_tuan_zhekou, null);
        View layout4 = inflater.inflate(R.layout.tab_tuan_meituan, null);
        View layout5 = inflater.inflate(R.layout.tab_tuan_nuomi, null);
        layout1.setEnabled(false);
        layout2.setEnabled(true);
        layout3.setEnabled(true);
        layout4.setEnabled(true);
        layout5.setEnabled(true);
        // Each tab gets its own bundle with the same user id, version and sid plus a sort type
        // equal to its position plus one, so tab1 gets "1" and tab5 gets "5"; the tab host passes
        // the bundle as the created fragment's arguments.
        Bundle bundle1 = new Bundle();
        bundle1.putString("userid", userId);
        bundle1.putString("version", version);
	    bundle1.putString("sid", sid);
	    bundle1.putString("sorttype", "1");
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1), 
                TuanListFragment.class, bundle1);   
        Bundle bundle2 = new Bundle();
        bundle2.putString("userid", userId);
        bundle2.putString("version", version);
	    bundle2.putString("sid", sid);
	    bundle2.putString("sorttype", "2");
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2), 
                TuanListFragment2.class, bundle2);   
        Bundle bundle3 = new Bundle();
        bundle3.putString("userid", userId);
        bundle3.putString("version", version);
	    bundle3.putString("sid", sid);
	    bundle3.putString("sorttype", "3");
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(layout3), 
                TuanSortListFragment.class, bundle3);   
        Bundle bundle4 = new Bundle();
        bundle4.putString("userid", userId);
        bundle4.putString("version", version);
	    bundle4.putString("sid", sid);
	    bundle4.putString("sorttype", "4");
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(layout4), 
                TuanListFragment3.class, bundle4);   
        Bundle bundle5 = new Bundle();
        bundle5.putString("userid", userId);
        bundle5.putString("version", version);
	    bundle5.putString("sid", sid);
	    bundle5.putString("sorttype", "5");
        tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator(layout5), 
                TuanListFragment4.class, bundle5);   
        // Kept in step with the disabled first indicator for TabChangeListener.
        currentTabTag = "tab1";
        currentTabView = layout1;
        // Attached only after all five tabs are added, so adding them fires no tab-change callback
        // to this listener.
        tabHost.setOnTabChangedListener(new TabChangeListener(newTuanFragment2.this));
    }
	
	/**
	 * Builds the five fragments in tab order and hands each its parameters through setParams
	 * rather than an argument bundle; the order of the add calls fixes page positions 0 to 4.
	 */
	private void initPager() {
		fragments = new ArrayList();
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(new TuanPageChangeListener(newTuanFragment2.this));
		TuanListFragment newFragment1 = new TuanListFragment();
		newFragment1.setParams(version, userId,sid, "1");
		TuanListFragment2 newFragment2 = new TuanListFragment2();
		newFragment2.setParams(version, userId,sid, "2");
		TuanSortListFragment newFragment3 = new TuanSortListFragment();
		newFragment3.setParams(version, userId,sid, "3");
		TuanListFragment3 newFragment4 = new TuanListFragment3();
		newFragment4.setParams(version, userId,sid, "4");
		TuanListFragment4 newFragment5 = new TuanListFragment4();
		newFragment5.setParams(version, userId,sid, "5");
		fragments.add(newFragment1);
		fragments.add(newFragment2);
		fragments.add(newFragment3);
		fragments.add(newFragment4);
		fragments.add(newFragment5);
		viewPager.setAdapter(new TuanPagerAdapter(getSupportFragmentManager(),fragments));	
	}

	/**
	 * Requires the layout set in onCreate to contain btn_home and btn_back; each listener is given
	 * this activity.
	 */
	private void initButtons(){
		//主页按钮
		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new TuanFragment2BackClickListener(newTuanFragment2.this));
		//返回按钮
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new TuanFragment2BackWithAnimClickListener(newTuanFragment2.this));
	}
	
	
	/**
	 * Reads four string extras from the launching intent; only pushflag gets a fallback, so
	 * onKeyDown can call equals on it without a null check.
	 */
	private void loadExtras(){
		Bundle mbundle = getIntent().getExtras(); 
		version = mbundle.getString("version"); 
		userId = mbundle.getString("userid"); 
		sid = mbundle.getString("sid");
		pushFlag = mbundle.getString("pushflag");
		if (pushFlag == null) pushFlag = "0";
	}
	
	/**
	 * 初始化图片显示配置和图片加载器
	 */
	private void initImageLoader() {
		// Missing URIs and failed loads both show ic_stub. RGB_565 uses two bytes per pixel
		// instead of four, so a 400 by 300 bitmap takes 240,000 bytes rather than 480,000.
		// IN_SAMPLE_INT lets the decoder subsample by a whole-number factor.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_stub)
		.showImageOnFail(R.drawable.ic_stub)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)//图像压缩方式
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)//缩放方式
		.build();
		// getInstance returns the process-wide singleton; this method only builds display options
		// and does not configure the loader.
		imageLoader=ImageLoader.getInstance();
	}
	
	
	/**
	 * Fades an image in only the first time its URI finishes loading and sets later bitmaps
	 * directly. loadedUrls is static and synchronized, so all instances share one record; entries
	 * are never removed, and each contains check walks the linked list, costing time in proportion
	 * to the URIs seen.
	 */
	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
			// A null bitmap ends the callback without touching the view; the cast below assumes
			// the view is an ImageView.
			if (loadedImage != null) {
				ImageView imageView2 = (ImageView) imageView;
				//judge whether should display image animation
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				// The fade branch runs a 500 ms animation and records the URI but does not call
				// setImageBitmap itself.
				if (firstDisplay) {
					//图片淡入效果
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView2, 500);
					//add the image url to loadedUrls
					loadedUrls.add(imageUri);
				} else {
					imageView2.setImageBitmap(loadedImage);
				}
			}
		}
	}
	
    /**
     * 滑动代理
     */
	public class TuanPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
	{
		//视图
		private List fragments;
		// 构造函数
		public TuanPagerAdapter(FragmentManager fm,List fragments) {
			// Keeps the given list itself; FragmentPagerAdapter calls getItem for a position only
			// when the fragment manager holds no fragment for it yet.
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int arg0) {
			// An index outside 0 to size minus one throws from the list.
			return (Fragment) fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
