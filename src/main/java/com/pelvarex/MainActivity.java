/*
 * Main screen host: it wraps a side-menu container holding ProductMenu and several content views,
 * shows MeimeiView on screen 0 and immediately requests the home menu. The request registers this
 * activity in MainService.activities and queues task 1 with this activity as its ResultCallback;
 * onResult with id 1 fills the side menu and removes the activity again. Key handling opens the
 * side menu from page 0, exits on a second Back press within 2000 ms, and toggles a popup menu on
 * the Menu key.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.solmeria.ServicesTask.MainService;
import com.solmeria.ServicesTask.TaskMessage;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.base.MyApp;
import com.solmeria.base.ResultCallback;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.sidemenu.ClsProductView;
import com.solmeria.sidemenu.MeimeiView;
import com.solmeria.sidemenu.MyMoveView;
import com.solmeria.sidemenu.ProductMenu;
import com.solmeria.sidemenu.ShopView;
import com.solmeria.sidemenu.TodayView;
import com.solmeria.sidemenu.TopicView;
import com.solmeria.sidemenu.UserView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements ResultCallback,
		Serializable {
	
	public static MainActivity instance = null;
	/**
	 * True between onStart and onStop, that is while this screen is visible.
	 */
	public static boolean foreground = false;

	/**
	 * Static, so the double-press state is shared by every instance; it is set by the first Back
	 * press and cleared by the reset task or by the exit.
	 */
	static Boolean exitPressed = false;
	static Boolean exitScheduled = false;
	private LinearLayout menuClose;
	private LinearLayout menuCloseBtn;
	private View menuView;
	private boolean menuShowing = false;
	private List menuItems = new ArrayList();
	private Context context;
	private MyMoveView moveView;

	public MeimeiView meimeiView;
	public TopicView topicView;
	public TodayView todayView;
	public UserView userView;
	public ClsProductView clsProductView;
	public ShopView shopView;
	
	PopupWindow menuPopup;
	public ProductMenu sideMenu2;
	public LocalDataStore appData;
	private LayoutInflater inflater;
	/**
	 * A single Timer thread runs the reset tasks scheduled in onKeyDown.
	 */
	Timer exitTimer = new Timer();
	TimerTask exitTask = new FlagResetTimerTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;

		// Analytics are configured first, then an update check runs with the update listener set
		// to null.
		initUmeng();

		com.umeng.update.UmengUpdateAgent.setUpdateListener((com.umeng.update.UmengUpdateListener) null);// 数据统计
		com.umeng.update.UmengUpdateAgent.update(this);
	
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//外壳
		moveView = new MyMoveView(context);
		//菜单
		sideMenu2 = new ProductMenu(MainActivity.this,moveView);
		// sideMenu2 must exist before this call, since startLoading touches its progress bar and
		// left button; the home request therefore starts before instance and appData are set.
		startLoading();
		instance = this;
		appData =  MyApp.logic;

		// 菜单按钮，同时打开侧边栏
		sideMenu2.leftButton.setOnClickListener(new MainClickListener(this) );
		meimeiView = new MeimeiView(context);
		//给美眉界面赋予侧边栏，首页复用该侧边栏
		meimeiView.setSideMenu(moveView);
		meimeiView.initView();
		topicView = new TopicView(context);
		todayView = new TodayView(context);
		userView = new UserView(context);
		clsProductView = new ClsProductView(context);
		shopView = new ShopView(context);
//默认打开的是美眉
		moveView.setViews(meimeiView, sideMenu2, 0);
		//首先设置当前屏幕，才能切换菜单
		moveView.getContainer().setCurrentScreen(0);
		setContentView(moveView);

		ActivityStackControlUtil.addActivity(this);
		//检查网络，是否有网络
		checkNetwork();
	
	}

	public void initUmeng() {
		com.umeng.analytics.MobclickAgent.setDebugMode(false);
		com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
		// Session continue interval is 60 * 1000 = 60000 ms.
		com.umeng.analytics.MobclickAgent.setSessionContinueMillis(60 * 1000L);
		com.umeng.analytics.MobclickAgent.updateOnlineConfig(this);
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
		foreground = true;
		super.onStart();
	}

	@Override
	public void onStop() {
		foreground = false;
		super.onStop();
	}


	/**
	 * Shows the no-signal dialog when offline and returns whether a network is available.
	 */
	public Boolean checkNetwork() {
		if (isNetworkAvailable2(this)) {
			return true;
		} else {
			MainService.showNoSignalDialog(this);
			return false;
		}
	}

	public static boolean isNetworkAvailable2(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-Fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A missing connectivity manager, or an active network that is null or unavailable, counts
		// as offline.
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取当前活动的网络
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 點擊返回事件
	@Override
	@SuppressWarnings("static-access")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held Back key is handled; repeats fall through to return
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			// On page 0, Back opens the side menu and consumes the key instead of starting the
			// exit sequence.
			if (moveView.getCurrentPage() == 0) {
				moveView.setMenuOpen(true);
				return true;
			}
			// The first press shows a toast and schedules a fresh reset task for 2000 ms (a
			// TimerTask runs once). A press while exitPressed is still set finishes every activity
			// on the stack.
			if (!exitPressed ){
				exitPressed = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTimer.schedule(new FlagResetTimerTask(this), 2000);
			} else{
					ActivityStackControlUtil.finishAll();
					exitPressed = false;
				
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				// The first Menu press inflates main_menu into a new full-width popup at the
				// bottom centre of meimeiView.mainLayout; the next press dismisses it.
				if (menuShowing == false) {
					//填充menu
					inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
					menuView = inflater.inflate(R.layout.main_menu, null);
					menuPopup = new PopupWindow(menuView,
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					menuPopup.showAtLocation(meimeiView.mainLayout,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置layout在PopupWindow中显示的位置
					menuClose = (LinearLayout) menuView
							.findViewById(R.id.menu_close);
					menuCloseBtn = (LinearLayout) menuView
							.findViewById(R.id.menu_close_btn);
					menuCloseBtn.setOnClickListener(new ExitClickListener(this));
					menuShowing = true;
					
				} else {
					menuPopup.dismiss();
					menuShowing = false;
				}
		}
		return false;
	}

	public void requestHome() {
		// Register this activity
		MainService.activities.add(this);

		// Task 1 carries "Json" = "2" and "HeadId" = "1"; the activity is registered before the
		// task is queued.
		HashMap params = new HashMap();
		params.put("Json", "2");
		params.put("HeadId", "1");
		MainService.addTask(new TaskMessage(1, params), this);
	}

	public void startLoading() {
		// The menu button stays disabled until onResult enables it again.
		sideMenu2.progressBar.setVisibility(View.VISIBLE);
		sideMenu2.leftButton.setEnabled(false);
		requestHome();

	}

	@Override
	public void onResult(Object... results) {
		// results[0] is the task id and must be an Integer; only id 1 is handled, and any other id
		// is ignored.
		switch ((Integer) results[0]) {
		case 1:
			// With a result list, the progress bar is hidden and the menu button is enabled but
			// hidden; an empty list makes the button visible again while setItems receives zero
			// items.
			if (results[1] != null) {
				sideMenu2.progressBar.setVisibility(View.GONE);
				sideMenu2.leftButton.setEnabled(true);
				sideMenu2.leftButton.setVisibility(View.GONE);
				menuItems = (List) results[1];
				if(menuItems.size()>0){
				}else{
					sideMenu2.progressBar.setVisibility(View.GONE);
					sideMenu2.leftButton.setEnabled(true);
					sideMenu2.leftButton.setVisibility(View.VISIBLE);
				}
				sideMenu2.setItems(menuItems);
				MainService.activities.remove(this);
			} else {
				// A null result restores the button and hides the progress bar without touching
				// the menu items.
				sideMenu2.leftButton.setVisibility(View.VISIBLE);
				sideMenu2.leftButton.setEnabled(true);
				sideMenu2.progressBar.setVisibility(View.GONE);
			}
			// The activity is removed from MainService.activities on both paths.
			MainService.activities.remove(this);
			break;
		}
	}
}
