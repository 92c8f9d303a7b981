/*
 * Builds the settings screen and ties each row to an action. These cover account and order web
 * pages opened with a signed, timestamped link, the browsing history list, cache clearing and push
 * switching behind confirmation dialogs, update checks, feedback and the about page. initViews
 * does all setup in one pass: it reads stored flags to hide the orders row and set the push
 * toggle, then attaches small listener classes that each take this activity. It also shows the
 * stored history count and sends update results to listeners instead of an automatic popup.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.solmeria.base.MyApp;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.utils.SignUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UserSetting extends Activity {
	Button btnBack, btnHome;
	private RelativeLayout taobaoRow, clearCacheRow, updateRow, commentRow,
			aboutRow, moneyRow, feedbackRow, lookRow;
	private TextView lookText;
	ToggleButton pushToggle;
	Context context;
	public String userId = "";
	LocalDataStore dataManager;
	public HashMap userInfo;
	/**
	 * pageSize is the page size openLookList passes when fetching history records.
	 */
	String moneyText = "", pageSize = "10", tabIndex = "0", sortOrder = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usersettingnew);
		context = this;
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
	}

	/**
	 * Back finishes the screen; every key, Back included, returns false and super.onKeyDown is not
	 * called.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		taobaoRow = (RelativeLayout) this.findViewById(R.id.txt_mytaobao);
		clearCacheRow = (RelativeLayout) this.findViewById(R.id.img_clear);
		updateRow = (RelativeLayout) this.findViewById(R.id.check_update);
		commentRow = (RelativeLayout) this.findViewById(R.id.txt_comment);
		aboutRow = (RelativeLayout) this.findViewById(R.id.about);
		moneyRow = (RelativeLayout) this.findViewById(R.id.money_list);
		lookRow = (RelativeLayout) this.findViewById(R.id.btn_look);
		feedbackRow = (RelativeLayout) this.findViewById(R.id.layout_pingjia);
		lookText = (TextView) this.findViewById(R.id.look_txt);
		pushToggle = (ToggleButton) this
				.findViewById(R.id.InternetToggleButton);

		btnHome = (Button) findViewById(R.id.btn_home);
		// 主页
		btnHome.setOnClickListener(new UserSettingCloseListener(this));
		btnBack = (Button) findViewById(R.id.btn_back);
		// 后退
		btnBack.setOnClickListener(new UserSettingFinishListener(this));

		// 显示隐藏 money
		userInfo = AppPrefs.getMoney(context);
		// A stored money flag equal to "1" hides the orders row; any other value leaves it
		// visible.
		if (userInfo.get("money") != null && "" != userInfo.get("money")) {
			moneyText = (String) userInfo.get("money");
			if ("" != moneyText && moneyText.equals("1")) {
				moneyRow.setVisibility(View.GONE);
			}
		}
		// 消息推送
		userInfo = AppPrefs.getOpenFlag(context);
		// An open flag of "1" means push is off, so the toggle is unchecked; any other stored
		// value checks it and resumes push. With no flag the toggle keeps its layout state.
		if (userInfo.get("open") != null && "" != userInfo.get("open")) {
			if (((String) userInfo.get("open")).equals("1")) {
				pushToggle.setChecked(false);
			} else {
				pushToggle.setChecked(true);
				JPushInterface.resumePush(context.getApplicationContext());
			}
		}
		// Attached after setChecked above, so setting the initial state does not fire the
		// listener.
		pushToggle.setOnCheckedChangeListener(new PushSwitchListener(this));

		// 陶宝列表
		taobaoRow.setOnClickListener(new TaobaoRowClickListener(this));

		// 清除图片缓存
		clearCacheRow.setOnClickListener(new ClearCacheClickListener(this));

		// 检查版本更新
		updateRow.setOnClickListener(new CheckUpdateClickListener(this));

		// 去评论
		commentRow.setOnClickListener(new FeedbackClickListener(this));

		// 关于我们
		aboutRow.setOnClickListener(new AboutClickListener(this));

		// 我的头奖
		moneyRow.setOnClickListener(new OrdersClickListener(this));

		// 浏览记录
		this.lookRow.setOnClickListener(new LookListClickListener(this));
		feedbackRow.setOnClickListener(new MarketLaunchListener(this));
		// find data
		MyApp myApp = (MyApp) getApplication();
		dataManager = MyApp.logic;
		String count = dataManager.getLookCount();
		lookText.setText(count);
		// Checks may run on any network and results go to UpdateResponseListener instead of an
		// automatic dialog. Welcome sets the opposite flags and clears the listener, so whichever
		// screen ran last decides.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
		UmengUpdateAgent.setDownloadListener(new DownloadProgressListener(this));
	}

	public void openLookList() {
		// Nothing opens when no records come back; the list travels as a Serializable extra tagged
		// "look", so its runtime type must be serializable.
		List looks = dataManager.getLookRecords(pageSize, "0");
		if (looks != null && looks.size() > 0) {
			Intent intent = new Intent(context, Lookproducts.class);
			Bundle b = new Bundle();
			b.putSerializable("looklist", (Serializable) looks);
			b.putString("tag", "look");
			intent.putExtras(b);
			context.startActivity(intent);
		}
	}

	public void openTaobao() {
    	// The user id is re-read on each call so a later login is picked up; with none stored the
    	// previous value, initially empty, is kept.
    	userInfo = AppPrefs.getUserId(context);
    	if (userInfo.get("userid") != null && "" != userInfo.get("userid")) {
    		this.userId = (String) userInfo.get("userid");
    	}
    	String dateStr = timestamp();
		// Signs the constant prefix joined with the user id; the timestamp travels separately as
		// rs and the signature as md5.
		String md5 = com.solmeria.utils.SignUtils.sign("SIGN_SALT"+this.userId);
		String url = "http://app.shop.example/mytaobao.ashx?t=" + this.userId + "&rs="
				+ dateStr + "&md5=" + md5;
		Intent intent = new Intent();
		intent.setClass(context, taobao.class);
		intent.putExtra("taobaourl", url);
		intent.putExtra("title", "陶宝手机版");
		context.startActivity(intent); 
	}
	/**
	 * Builds its link the same way as openTaobao but for the orders page, and opens taobaolist
	 * without a title extra.
	 */
	final void openOrders(){
		userInfo = AppPrefs.getUserId(context);
    	if (userInfo.get("userid") != null && "" != userInfo.get("userid")) {
    		this.userId = (String) userInfo.get("userid");
    	}
    	String dateStr = timestamp();
		String md5 = com.solmeria.utils.SignUtils.sign("SIGN_SALT"+this.userId);
		String url = "http://app.shop.example/orders.aspx?t=" + this.userId + "&rs="
				+ dateStr + "&md5=" + md5;
		Intent intent = new Intent();
		intent.setClass(context, taobaolist.class);
		intent.putExtra("taobaourl", url);
		context.startActivity(intent); 
		
	}
	public static String timestamp(){
		// Fourteen digits, year down to second in the default time zone, with hh giving hours in
		// the range 01 to 12.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		String d = dateFormat.format(new Date());
		return d;
	}

	public void openAbout() {
		Intent i = new Intent(context, AboutActivity.class);
		context.startActivity(i);
	}

	public void confirmClearCache() {
		// Only shows the dialog; any clearing is left to the listener behind its Yes button.
		showClearCacheDialog();
	}

	public void checkUpdate() {
		UmengUpdateAgent.update(context);
	}

	public void confirmPushOff() {
		// Handle Toggle Button
		AlertDialog.Builder alg = new AlertDialog.Builder(context);
		alg.setTitle("提示");
		alg.setMessage("关闭之后您将无法收到零食铺最新的产品推荐,确认关闭?");
		// Yes goes to StopPushDialogListener and No to ConfirmCheckDialogListener; this method
		// itself does not change the toggle.
		alg.setPositiveButton("是", new StopPushDialogListener(this));
		alg.setNegativeButton("否", new ConfirmCheckDialogListener(this));
		alg.show();
	}

	public void showClearCacheDialog() {
		AlertDialog.Builder alg = new AlertDialog.Builder(context);
		alg.setTitle("提示");
		alg.setMessage("清空本地图片缓存会重新从网络下载图片,确认清空?");
		alg.setPositiveButton("是", new ClearCacheDialogListener(this));
		alg.setNegativeButton("否", new UserSettingDismissDialogListener(this));
		alg.show();
	}

	public void openFeedback() {
		UMFeedbackService.setGoBackButtonVisible();
		UMFeedbackService.openUmengFeedbackSDK(context);
	}
}
