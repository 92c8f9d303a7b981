/*
 * An activity that hosts three fragment tabs in a FragmentTabHost and hands each one the version,
 * user id and sid read from the launching intent. onCreate runs in a fixed order: it sets the
 * layout, reads the extras, sets up the tab host, binds the two buttons, adds the tabs and
 * prepares image options. It also registers the activity with ActivityStackControlUtil, and
 * onDestroy removes it again. A nested image-loading listener fades an image in the first time its
 * URI completes and sets the bitmap directly on later completions.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.logic.LocalDataStore;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class newMBFragment extends FragmentActivity {
	public Context context;
	private Button homeButton;
	private Button backButton;

	String version;
	/**
	 * The "0" default does not survive onCreate, because readIntentExtras overwrites it with the
	 * "userid" extra, which is null when that key is absent.
	 */
	String userId = "0";
	String sid;
	private FragmentTabHost tabHost;
	/**
	 * tabTags, tabLayouts, tabFragments and tabBackgrounds are parallel arrays indexed together by
	 * setupTabs and createTabView; the loop bound is tabTags.length, so the other arrays must be
	 * at least as long.
	 */
	private String[] tabTags = new String[] { "tab1", "tab2", "tab3" };
	private Integer[] tabLayouts = new Integer[] { R.layout.tab_mb_all, R.layout.tab_mb_add, R.layout.tab_mb_delete};
	private Class[] tabFragments = new Class[] { MessageListFragmentAlt.class, MessageListFragment.class, MbListFragment.class};
	private Integer[] tabBackgrounds = new Integer[] { R.drawable.tab_bgimg3_tab1,R.drawable.tab_bgimg3_tab2, R.drawable.tab_bgimg3_tab3};
	
	public LocalDataStore appData;
	/**
	 * Set in onCreate to the newest instance and never cleared in this class.
	 */
	public static newMBFragment instance;
	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;
	/**
	 * Each FadeInImageListener shares one static displayedUris list, so fade-in state is common to
	 * all of its instances.
	 */
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmbresult);
		instance = this;
		context = this;
		// Must run before setupTabs, because the argument bundle handed to every tab is built from
		// the fields set here.
		readIntentExtras();
		appData = MyApp.logic;
		this.tabHost = (FragmentTabHost) super.findViewById(android.R.id.tabhost);
		// The host must be set up with the fragment manager and the realtabcontent container
		// before setupTabs calls addTab.
		this.tabHost.setup(this, getSupportFragmentManager(),R.id.realtabcontent);
		
		bindButtons();//按钮监听事件
		setupTabs();//添加导航页
		initImageLoader();
		ActivityStackControlUtil.addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes first and then swaps the exit animation; returning true consumes the back
			// key.
			this.finish();
			((Activity)context).overridePendingTransition(R.anim.open_main,
	                R.anim.close_next);
			return true;
		}
		// Other keys return false without calling super.onKeyDown.
		return false;
	}
	@Override
    protected void onPause() {
            super.onPause();
            com.umeng.analytics.MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
            super.onResume();
            com.umeng.analytics.MobclickAgent.onResume(this);
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guards the case where onDestroy runs without initImageLoader having assigned the loader.
		if (imageLoader != null) {
			imageLoader.stop();
		}
		ActivityStackControlUtil.removeActivity(this);
	}

	private void bindButtons() {
		homeButton = (Button) super.findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new FinishOnClickListener(this));
		backButton = (Button) super.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new FinishWithTransitionClickListener(this));
	}
	private void readIntentExtras() {
		// Requires the launching intent to carry extras, because bd is used without a null check.
		Bundle bd = getIntent().getExtras();
		version = bd.getString("version");
		userId = bd.getString("userid");
		sid = bd.getString("sid");
	}

	private void setupTabs() {
		// One bundle is shared by all three tabs, so every fragment receives the same userid,
		// version and sid arguments.
		Bundle param = new Bundle();
		param.putString("userid", userId);
		param.putString("version", version);
		param.putString("sid", sid);

		// For i = 1, for example, the tab is tagged "tab2", uses an indicator inflated from
		// tab_mb_add with the tab_bgimg3_tab2 background, and shows MessageListFragment.
		for (int i = 0; i < this.tabTags.length; i++) {
			View tabIndicator = createTabView(i);
			tabHost.addTab(tabHost.newTabSpec(tabTags[i]).setIndicator(tabIndicator), tabFragments[i], param);
		}

	}
	 private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		 /**
		  * A synchronized list because load callbacks may arrive from different threads; it only
		  * ever grows, adding one entry per distinct URI, and contains() scans it linearly.
		  */
		 static final List displayedUris = Collections.synchronizedList(new LinkedList());

		@Override
		 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			 // A null bitmap leaves the view untouched; the cast below assumes the target view is
			 // an ImageView.
			 if (loadedImage != null) {
				 ImageView imageView = (ImageView) view;
				 boolean firstDisplay = !displayedUris.contains(imageUri);
				 // The first completion for a URI runs a 500 ms fade and records the URI, while
				 // later completions for the same URI set the bitmap with no animation.
				 if (firstDisplay) {
					 com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					 displayedUris.add(imageUri);
				 }
				 else{
					 imageView.setImageBitmap(loadedImage);
				 }
			 }
		 }
	 }
	private void initImageLoader() {
        // Shows the stub drawable for an empty URI or a failed load, caches in memory and on disk,
        // decodes as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), and subsamples by an
        // integer factor.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_stub)
							.showImageOnFail(R.drawable.ic_stub)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
        imageLoader = ImageLoader.getInstance();
    }
	 /** tab widget 的样式*/
	private View createTabView(int i) {
		// Inflating with a null root means the tab layout's root layout params are not resolved
		// against a parent; each tab layout must contain a LinearLayout with id layout_back.
		View v = LayoutInflater.from(this.tabHost.getContext()).inflate(	this.tabLayouts[i], null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout_back);
		layout.setBackgroundResource(tabBackgrounds[i]);
		
		return v;
	}

}
