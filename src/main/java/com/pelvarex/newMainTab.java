/*
 * The main four-tab activity. After reading the intent extras, it sets up the tab host, Umeng
 * analytics and the update check, the image options and the tabs, then starts UserInfoLoadTask.
 * Exiting takes two back presses: the first sets the static exitPending flag, shows a toast and
 * schedules a FlagResetTask for 2000 ms later; a second press while the flag is still set finishes
 * every tracked activity and exits the app. The menu key toggles a popup menu anchored at
 * tipsLayout. onActivityResult forwards one kind of result, for request code 4, to a listener
 * registered through setResultListener.
 */
package com.pelvarex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.ActivityStack;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.logic.LocalDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class newMainTab extends FragmentActivity {
	public Context context;
	public interface ActivityResultListener{  
        public void onResult(int requestCode, int resultCode, Intent data);  
	} 
	com.pelvarex.ActivityResultListener resultListener;
	String version;
	String userId;
	String sid;
	String lastTime;
	/**
	 * Static, so the flag is shared by every instance and outlives a recreated activity within the
	 * same process.
	 */
	static Boolean exitPending = false;
	static Boolean pendingFlag = false;
	private LayoutInflater inflater;
	private View menuView;
	PopupWindow menuWindow;
	public DisplayImageOptions displayOptions;
	public ImageLoader imageLoader;
	/**
	 * Static here, so one listener object serves every instance of this activity.
	 */
	public static com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();
	
	private LinearLayout menuCloseLayout;
	private LinearLayout menuCloseButton;
	LinearLayout tipsLayout;
	private AsyncTask userInfoTask;
	public LocalDataStore appData;
	public FragmentTabHost tabHost;
	private String[] tabTags = new String[] { "tab1", "tab2", "tab3", "tab4"};
	private Integer[] tabLayouts = new Integer[] { R.layout.tab_main_findnew, R.layout.tab_main_searchnew, R.layout.tab_main_brandnew, R.layout.tab_main_scnew };
	private Class[] tabFragments = new Class[] { newFindTabFragment.class, SearchTabFragment.class,  newBBSTabFragment.class, HomeTabFragment.class };
	/**
	 * Every tab uses the same colour resource as its indicator background.
	 */
	private Integer[] tabColors = new Integer[] { R.color.tab_color, R.color.tab_color, R.color.tab_color, R.color.tab_color };
	/**
	 * Tracks whether the popup menu is open; only the menu-key branch of onKeyDown reads or
	 * changes it.
	 */
	private boolean menuShowing = false;
	public static newMainTab instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.newmaintabs);
		instance = this;
		context = this;
		// Looked up in onCreate because it serves as the anchor view when the popup menu is shown.
		tipsLayout = (LinearLayout)findViewById(R.id.menutips);
		readIntentExtras();
		this.tabHost = (FragmentTabHost) super.findViewById(android.R.id.tabhost);
		this.tabHost.setup(this, getSupportFragmentManager(),android.R.id.tabcontent);
		appData = MyApp.logic;
		initUmeng();
		initImageOptions();
		// Runs after readIntentExtras, so the tab arguments carry the values read from the intent.
		setupTabs();
		userInfoTask = new UserInfoLoadTask(this);
		// An AsyncTask instance can be executed only once; a fresh one is created on each
		// onCreate.
		userInfoTask.execute(new Void[0]);
		ActivityStackControlUtil.addActivity(this);
	}
	private void readIntentExtras() {
		Bundle bd = getIntent().getExtras();
		version = bd.getString("version");
		userId = bd.getString("userid");
		sid = bd.getString("sid");
		// The extra is read under the key "lastime", so the caller must use that spelling.
		lastTime = bd.getString("lastime");
	}
	private void initImageOptions() {
		// Unlike the options in newMBFragment, these also show the stub while an image is loading.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
        imageLoader = ImageLoader.getInstance();
	}
	final void setupTabs() {
		Bundle param = new Bundle();
		param.putString("userid", userId);
		param.putString("version", version);
		param.putString("sid", sid);
		for (int i = 0; i < this.tabTags.length; i++) {
			View tabIndicator= createTabView(i);
			tabHost.addTab(tabHost.newTabSpec(tabTags[i]).setIndicator(tabIndicator), tabFragments[i], param);
		}
	}
	
	private void initUmeng() {
		configureUmengStats();
		// Clears any custom update listener before starting the update check for this activity.
		com.umeng.update.UmengUpdateAgent.setUpdateListener((com.umeng.update.UmengUpdateListener) null);
		com.umeng.update.UmengUpdateAgent.update(this);
    }
	
	private View createTabView(int i) {
		View v = getLayoutInflater().inflate(this.tabLayouts[i], null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout_back);
		layout.setBackgroundResource(tabColors[i]);
		return v;
	}
	
	@Override
    protected void onPause() {
            super.onPause();
            com.umeng.analytics.MobclickAgent.onPause(context);
    }
    @Override
    public void onResume() {
            super.onResume();
            com.umeng.analytics.MobclickAgent.onResume(context);
    }
    @Override
    public void onStart() {
    	super.onStart();
    }
    @Override
    public void onStop() {
    	super.onStop();
    }
	@Override
	protected void onDestroy() {
		// Stops the loader and unregisters the activity before super.onDestroy runs.
		if (imageLoader != null) {
			imageLoader.stop();
		}
		ActivityStackControlUtil.removeActivity(this);
		super.onDestroy();
	}
	public void configureUmengStats() {
            com.umeng.analytics.MobclickAgent.setDebugMode(false);
            com.umeng.analytics.MobclickAgent.openActivityDurationTrack(true);
            // A return within 60000 ms (60 s) of leaving is counted as the same analytics session.
            com.umeng.analytics.MobclickAgent.setSessionContinueMillis(60000L);
            com.umeng.analytics.MobclickAgent.updateOnlineConfig(this);
	}
	List items = new ArrayList();
	com.solmeria.model.ScoreConfig dataModel = null;
	final Handler updateHandler = new MainTabUpdateHandler(this);
	Timer timer = new Timer();
	/**
	 * A new FlagResetTask is created on each first back press, because a TimerTask cannot be
	 * scheduled twice.
	 */
	TimerTask resetTask = new FlagResetTask(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores the auto-repeat events produced by holding the key down.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Trace: first press gives exitPending=true, a toast and a reset scheduled in 2 s; a
			// second press before any reset gives finishAll, exitApp and exitPending=false.
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				resetTask = new FlagResetTask(this);
				timer.schedule(resetTask, 2000);
			} else {
				ActivityStackControlUtil.finishAll();
				ActivityStack.getInstance().exitApp(getApplicationContext());
				exitPending = false;
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 判断菜单项是否正在显示
			if (menuShowing == false) {
				// 初始化菜单
				inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				// The menu view and popup are rebuilt on every open, replacing the previous
				// objects.
				menuView = inflater.inflate(R.layout.main_menu, null);
				menuWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Full width and content height, placed at the bottom centre of the window that
				// holds tipsLayout.
				menuWindow.showAtLocation(tipsLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				menuCloseLayout = (LinearLayout) menuView.findViewById(R.id.menu_close);
				menuCloseButton = (LinearLayout) menuView.findViewById(R.id.menu_close_btn);
				menuCloseButton.setOnClickListener(new MainTabExitClickListener(this));
				menuShowing = true;
			} else {

				// A second menu press closes the popup created on the previous press.
				menuWindow.dismiss();
				menuShowing = false;
			}

		}

		// Every key path returns false, and super.onKeyDown is never called.
		return false;
	}

	/**
	 * Left empty so the default finish never runs from this callback; back handling lives in
	 * onKeyDown.
	 */
	@Override
	public void onBackPressed() {}

	/**
	 * Only one listener is kept, and a later call replaces it.
	 */
	public void setResultListener(com.pelvarex.ActivityResultListener resultListener){  
        this.resultListener=resultListener;  
    }  
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("adapter111", "in");
		switch (requestCode) {
		case 4:
			// A result is forwarded only for resultCode 1 with non-null data whose "isband" extra
			// is not "0"; resultListener must already be set when such a result arrives.
			if(resultCode == 1 && data !=null && !data.getStringExtra("isband").equals("0")){
				resultListener.onTabActivityResult(requestCode, resultCode, data);
			}
			break;
		default:
			break;
		}
		// Called for every request code, so FragmentActivity still gets to dispatch results to its
		// fragments.
		super.onActivityResult(requestCode, resultCode, data);
	}
	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		/**
		 * Belongs to this nested class, so it is separate from newMBFragment's list, even though
		 * the logic is the same.
		 */
		static final List displayedUris = Collections.synchronizedList(new LinkedList());
		@Override
		 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		 	if (loadedImage != null) {
		 		ImageView imageView = (ImageView) view;
		 		boolean firstDisplay = !displayedUris.contains(imageUri);
		 		if (firstDisplay) {
		 			com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
		 			displayedUris.add(imageUri);
		 		}else{
		 			imageView.setImageBitmap(loadedImage);
		 		}
		 			}
		 		}
	 }
}
