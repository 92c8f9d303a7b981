/*
 * Shows five list fragments, each tied to a sort type from 1 to 5, through a ViewPager and a
 * FragmentTabHost that mirror each other's position. Four parallel arrays indexed 0 to 4 pair each
 * tab tag with its indicator layout, fragment class and sort type, and initFragments builds the
 * pager's fragments in the same order. Swiping to a page selects the tab at that index, and
 * selecting a tab moves the pager to that tab's index, so both stay on one position. The launch
 * extras are loaded before tabs and fragments are built, since both copy version, userId and sid.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.logic.LocalDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class newTuanFragmentPager extends FragmentActivity {

	private Button homeButton;
	private Button backButton;
	public Context context;
	public LocalDataStore app;
	String version;//版本号
	String sid;
	public DisplayImageOptions displayOptions;
	public ImageLoader imageLoader;
	private FragmentTabHost tabHost;
    private ViewPager viewPager;//管理滑动视图
    /**
     * Parallel with sortTypes, tabLayouts and tabClasses: entry i of each describes the same tab,
     * so all four arrays must keep the same length and order.
     */
    private String[] tabTags={"tab1", "tab2", "tab3","tab4","tab5"} ;
    private String[] sortTypes={"1", "2", "3","4","5"} ;
    private Integer[] tabLayouts = {
        R.layout.tab_tuan_new,R.layout.tab_tuan_sale,R.layout.tab_tuan_zhekou,
        R.layout.tab_tuan_meituan,R.layout.tab_tuan_nuomi};
    private Class[] tabClasses ={TuanListFragment.class,TuanListFragment2.class,TuanSortListFragment.class,TuanListFragment3.class,TuanListFragment4.class};
    private Integer[] tabColors = {
        R.color.tab_color1,R.color.tab_color1,R.color.tab_color1,
        R.color.tab_color1,R.color.tab_color1};//背景色  
    /**
     * Filled by initFragments in tab order and read directly by the inner pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();//fragments数组
	String userId ="0";
	String pushFlag ="0";
	/**
	 * One listener per activity, but its URI record is a static list shared by every
	 * FadeInImageListener of this nested class.
	 */
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();//网络图片加载完毕监听器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newtuanresult1);
		context=this;
		// Must run before initTabs and initFragments, which copy version, userId and sid into tab
		// bundles and fragments.
		loadExtras();//载入传递过来的参数
		app=MyApp.logic;
        initViews();//初始化视图
        if ( savedInstanceState!=null ) {   
            tabHost.setCurrentTabByTag(savedInstanceState
                    .getString("tab"));
        }   
        initTabs();
        initFragments();//创建子fragments		
	    initImageLoader();
	    // Registered here and removed in onDestroy, tying the stack utility's record to this
	    // activity's lifetime.
	    ActivityStackControlUtil.addActivity(newTuanFragmentPager.this); 
	}
	
	/**
	 * Only the back key is handled, and it always returns true; other keys return false. pushFlag
	 * "0" closes this screen with an exit transition, "1" starts the main tab screen and then
	 * closes this one, and any other value consumes back without leaving.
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
	             // The main tab screen receives this screen's user id and version, with sid
	             // blanked and lastime set to "0".
	             i = new Intent(newTuanFragmentPager.this,newMainTab.class);  
	             Bundle mbundle = new Bundle();
        		 mbundle.putString("userid", userId);
        		 mbundle.putString("version", version);
        		 mbundle.putString("sid", "");
        		 mbundle.putString("lastime", "0");
        		 i.putExtras(mbundle);
	             startActivity(i);
	             finish();
	             // overridePendingTransition must follow startActivity or finish directly to apply
	             // to this switch.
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
		// Skips stop while imageLoader is still null; stop acts on the shared singleton loader.
		if ( imageLoader!= null) {
			imageLoader.stop();
		}
		ActivityStackControlUtil.removeActivity(newTuanFragmentPager.this); 
	}
    

	/**
	 * Binds the pager and tab host and attaches both position listeners before any tab or page
	 * exists, then wires the two header buttons to listeners that receive this activity.
	 */
	private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        // This setup overload passes no content container view id.
        tabHost.setup(this, getSupportFragmentManager());   
        tabHost.setOnTabChangedListener(new TabChangeListener());
        homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new TuanFragmentPagerBackClickListener(newTuanFragmentPager.this));
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new TuanFragmentPagerBackWithAnimClickListener(newTuanFragmentPager.this));
    }

	
	
	private void loadExtras(){
		Bundle mbundle = getIntent().getExtras(); 
		// The extras bundle is read without a null check; version, userid and sid become null when
		// absent, while pushflag falls back to "0" so onKeyDown can compare it safely.
		version = mbundle.getString("version"); 
		userId = mbundle.getString("userid"); 
		sid = mbundle.getString("sid");
		pushFlag = mbundle.getString("pushflag");
		if (pushFlag == null) pushFlag = "0";
	}
	
	//设置TAB选项卡现在的状态
    @Override   
    protected void onSaveInstanceState(Bundle outState) {   
        super.onSaveInstanceState(outState);   
        // Stores the selected tab's tag, such as tab2, under the key "tab" that onCreate reads
        // back on recreation.
        outState.putString("tab", tabHost.getCurrentTabTag());
    }
	
	//初始化Fragments
    private void initFragments(){
		// Creates the five fragments in the same order as tabClasses; the fragment at position i
		// receives sort type i plus one through setParams.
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
		viewPager.setAdapter(new TuanFragmentPagerAdapter(getSupportFragmentManager()));	
		viewPager.setCurrentItem(0);
        // Keeps two pages on each side of the current one alive: with page 2 selected, pages 0 to
        // 4 all stay created, while with page 0 selected only pages 0 to 2 do.
        viewPager.setOffscreenPageLimit(2);
	}
	
	//管理TAB
	private void initTabs() {
        // One indicator view and one argument bundle per index; the tab host passes the bundle as
        // the arguments of the fragment it creates for that tab.
        for (int i = 0; i < tabTags.length; i++) {
            View view = createTabView(i);
            Bundle bundle1 = new Bundle();
            bundle1.putString("userid", userId);
            bundle1.putString("version", version);
    	    bundle1.putString("sid", sid);
    	    bundle1.putString("sorttype", sortTypes[i]);
            tabHost.addTab(tabHost.newTabSpec(tabTags[i]).setIndicator(view), 
                    tabClasses[i], bundle1);
            tabHost.setTag(i);
            // Child i of the tab widget is the indicator just added, because tabs are appended in
            // index order.
            tabHost.getTabWidget().getChildAt(i)
                .setBackgroundResource(R.drawable.state_tabs_bg);
       } 	        
       // Selects the first tab once all five exist.
       tabHost.setCurrentTab(0);
    }
	
	 /**
     * Create the tab within TabHost widget
     * @param position tab position
     * @return tab view
     */
    private View createTabView(int position) {
        // Inflates the indicator layout for the given index with the tab host's context and no
        // parent, leaving attachment to the tab host.
        View view = LayoutInflater.from(tabHost.getContext())
            .inflate(tabLayouts[position], null);
        LinearLayout layout = (LinearLayout)view.findViewById(
                R.id.layout_back);
        return view;
    }
	
	/**
	 * 初始化图片显示配置和图片加载器
	 */
	private void initImageLoader() {
		// Missing URIs and failed loads show ic_stub; images are cached in memory and on disk,
		// decoded as RGB_565 at two bytes per pixel, and subsampled by a whole-number factor.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_stub)
		.showImageOnFail(R.drawable.ic_stub)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)//图像压缩方式
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)//缩放方式
		.build();
		// Returns the process-wide singleton; only display options are built here.
		imageLoader=ImageLoader.getInstance();
	}
	
	
	/**
	 * Fades an image in on the first completed load of its URI and sets the bitmap directly
	 * afterwards. The static synchronized list belongs to this nested class alone, is never
	 * trimmed and is searched linearly on every callback.
	 */
	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView2 = (ImageView) imageView;
				//judge whether should display image animation
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				// The fade branch runs a 500 ms animation and records the URI without calling
				// setImageBitmap; a null bitmap skips both branches.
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
    class TuanFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        /**
         * Inner class that reads the activity's fragments field directly, so it reflects whatever
         * initFragments has added.
         */
        public TuanFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
 
        @Override
        public Fragment getItem(int arg0) {
            // Positions run from 0 to 4 once initFragments has filled the list.
            return fragments.get(arg0);
        }
 
        @Override
        public int getCount() {
            return fragments.size(); 
        }
    }
    
	/**
	 * 监听分页
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
		/**
		 * Mirrors a swipe onto the tab host. Descendant focus is blocked on the tab widget during
		 * setCurrentTab so the newly selected indicator does not take focus, and the previous
		 * setting is restored afterwards. The tab change this causes calls back into the pager
		 * with the same index.
		 */
		@Override
		public void onPageSelected(int arg0) {
			//使tabhost跟着移动
			TabWidget widget = tabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			tabHost.setCurrentTab(arg0);
			widget.setDescendantFocusability(oldFocusability);
		}
	}
	
	/**
     * Called when a tab is selected.
     */
    private class TabChangeListener implements TabHost.OnTabChangeListener {       
        @Override
        public void onTabChanged(String tabId) {
        	// Moves the pager to the selected tab's index, then runs pending fragment transactions
        	// at once rather than later on the main thread.
        	int currentPosition=tabHost.getCurrentTab();
            viewPager.setCurrentItem(currentPosition);
            FragmentManager fm = getSupportFragmentManager();
            fm.executePendingTransactions();
        }   
    }  
}
