/*
 * Hosts a two-tab screen in a FragmentTabHost, with JiangListFragment and PrizeListFragment as the
 * tab contents, and hands both the same Bundle of userid, version and sid from the launch Intent.
 * onCreate must read the extras and call tabHost.setup before setupTabs adds the tabs. It also
 * stores itself in the static instance field and fills public image settings: imageOptions, the
 * ImageLoader singleton and a listener that fades in each image URI only the first time it
 * completes. The back key finishes the screen with a custom transition, and both buttons share
 * JiangFragmentCloseListener.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.logic.LocalDataStore;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class newJiangFragment extends FragmentActivity {

	private FragmentTabHost tabHost;
	/**
	 * The four tab arrays are read at the same index, so they must keep equal lengths; setupTabs
	 * loops over tabTags.length.
	 */
	private String[] tabTags = { "tab1", "tab2" };
	private Integer[] tabLayoutIds = { R.layout.tab_jiang_new,
			R.layout.tab_jiang_my };
	private Class[] tabFragments = { JiangListFragment.class, PrizeListFragment.class };
	private Integer[] tabIconIds = { R.drawable.tab_jiang_tab1,
			R.drawable.tab_jiang_tab2 };

	private Button backButton;
	private Button homeButton;
	String version;
	String userId = "0";
	String sid;
	public Context context;
	/**
	 * Points at the most recently created instance, assigned in onCreate.
	 */
	public static newJiangFragment instance;
	
	public DisplayImageOptions imageOptions;
	public ImageLoader imageLoader;
	/**
	 * Every listener instance shares the static fadedUris list of the nested class.
	 */
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();
	public LocalDataStore appInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newjiangresult);
		instance = this;
		this.context = this;
		this.readExtras();
		appInstance = MyApp.logic;

		this.tabHost = (FragmentTabHost) this
				.findViewById(android.R.id.tabhost);
		// setup must come before any addTab; R.id.realtabcontent is the container that holds the
		// tab fragments.
		tabHost.setup(this, this.getSupportFragmentManager(),
				R.id.realtabcontent);

		this.initButtons();
		this.setupTabs();
		this.initImageLoader();
		ActivityStackControlUtil.addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() comes first so that overridePendingTransition applies to this exit; back
		// returns true to consume the event, and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			((Activity) context).overridePendingTransition(
					R.anim.open_main, R.anim.close_next);
			return true;
		}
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
		// stop() acts on the shared singleton, not only on loads started by this screen.
		if (imageLoader != null)
			imageLoader.stop();
		ActivityStackControlUtil.removeActivity(this);
	}

	private void initButtons() {
		this.homeButton = ((Button) this.findViewById(R.id.btn_home));
		this.homeButton.setOnClickListener(new JiangFragmentCloseListener(this));

		this.backButton = ((Button) this.findViewById(R.id.btn_back));
		// The back button uses the same close listener as the home button.
		this.backButton.setOnClickListener(new JiangFragmentCloseListener(this));
	}

	private void readExtras() {
		Intent intent = this.getIntent();
		Bundle e = intent.getExtras();
		this.version = e.getString("version");
		this.userId = e.getString("userid");
		this.sid = e.getString("sid");
	}

	private void setupTabs() {
		// One Bundle instance is passed to every tab.
		Bundle bundle = new Bundle();
		bundle.putString("userid", this.userId);
		bundle.putString("version", this.version);
		bundle.putString("sid", this.sid);
		for (int i = 0; i < this.tabTags.length; i++) {
			View tabIndicator = this.createTabIndicator(i);
			this.tabHost.addTab(
					this.tabHost.newTabSpec(this.tabTags[i]).setIndicator(
							tabIndicator), this.tabFragments[i], bundle);
		}
	}

	/**
	 * Builds imageOptions with a stub image for empty and failed URIs, memory and disk caching,
	 * RGB_565 decoding (2 bytes per pixel rather than 4) and integer-factor subsampling, then
	 * takes UIL's singleton, which must have been initialised with a configuration before it can
	 * display.
	 */
	private void initImageLoader() {
		// 图片参数设置
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.build();

		// 获取ImageLoader实例
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Inflates the indicator layout for the given index without a parent and sets the background
	 * of its layout_back LinearLayout to the matching tab drawable; a layout without that id makes
	 * this throw.
	 */
	private View createTabIndicator(int index) {
		View v = LayoutInflater.from(this.tabHost.getContext()).inflate(
				this.tabLayoutIds[index], null);
		LinearLayout layoutBack = (LinearLayout) v
				.findViewById(R.id.layout_back);
		layoutBack.setBackgroundResource(this.tabIconIds[index]);
		return v;
	}

	// Animates an image only the first time its URI is shown
	private static class FadeInImageListener extends
			com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * The list is static, so every listener shares it, and it is synchronized; entries are
		 * only ever added, so each URI fades at most once while the process lives.
		 */
		static final List fadedUris = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				// The view must be an ImageView, or this cast throws.
				ImageView imageView = (ImageView) view;
				// contains scans every URI recorded so far.
				boolean firstDisplay = !fadedUris.contains(imageUri);
				if (firstDisplay) {
					// A 500 ms fade on the first completion of this URI; later completions set the
					// bitmap directly, with no animation.
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					fadedUris.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedBitmap);
				}
			}
		}
	}
}
