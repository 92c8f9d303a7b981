/*
 * Splash screen shown at launch: it plays a loading animation, and when a network is available it
 * settles a persistent device id, reads a phone number, builds a version string and posts
 * StartLogoTask 800 ms later, handing it this activity and the LogoLoginTask stored in loadTask.
 * Without a network it skips all of that and goes straight to Welcome or newMainTab, chosen by the
 * saved "state" value. Both exits pass userId, versionInfo, sessionId and an error string in the
 * extras and then finish this activity. JPush alias and tag requests report back through
 * gotResult.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.base.MyApp;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.FavoriteItem;
import com.solmeria.model.UserInfo;
import com.solmeria.utils.AppUtils;
import com.solmeria.utils.IdGenerator;
import com.solmeria.utils.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;

public class Logo extends Activity implements TagAliasCallback {

	public static Logo current = null;

	private final String logTag = "jpush";
	Context context;
	/**
	 * Stays "0" in this class; it goes to the next screen as "userid" and to getFunctionList.
	 */
	String userId = "0";
	String sessionId;
	String errorMessage;
	public LocalDataStore appData;
	private ImageView splashImage = null;
	SharedPreferences prefs = null;

	UserInfo user = null;
	List<FavoriteItem> items = new ArrayList<FavoriteItem>(); 
	/**
	 * Built only on the online path, so on the offline path it is still null when passed on as
	 * "version".
	 */
	String versionInfo;

	public HashMap settings ;
	public HashMap userPrefs ;
	public HashMap cacheMap ;
	String phoneNumber;
	String mid;
	String channel;
	
	AsyncTask<Void, Void, Void> loadTask;
	final Handler handler = new LogoMessageHandler(
			Logo.this) ;
	
	@Override
	// 创建的时候
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		IdGenerator gen = new IdGenerator(this);
		
		com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(true);

		com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(true);

		com.umeng.update.UmengUpdateAgent.setDownloadListener((com.umeng.update.UmengDownloadListener) null);

		// The no-title feature must be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.logo);
		// 启动动画界面
		this.splashImage = (ImageView) findViewById(R.id.splash_loading_item);
		this.startSplashAnimation();
		current = this;
		context = this;
		appData =  MyApp.logic;
		if (hasNetwork()) {
			settings = AppPrefs.getMid(context);
			if (settings.get("mid") == null || "" == settings.get("mid")) {
				// 刚进入地第一次启动
				mid = AppUtils.getImei(context);

				// A non-empty IMEI is kept as the id unchanged, while a null or empty IMEI falls
				// back to the MAC address. The chosen value is saved, so later launches read it
				// from settings instead.
				if (mid != null && mid.length() != 0) {
					if (mid != null && mid.length() != 0) {
						if (mid == null || mid.length() == 0) {
							StringBuilder builder = new StringBuilder(); // 随机生成的
							for (int i = 0; i < 15; i++) {
								builder.append(new Random().nextInt(10));
							}
							mid = builder.toString();
						}
					} else {
						mid = gen.nextId().toString();
					}
				} else {
					mid = AppUtils.getMacAddress(context);
				}
				// 保存起来
				AppPrefs.setMid(context, mid);
			} else {
				mid = (String) settings.get("mid");
			}

			// An empty number or the fixed placeholder text both become "0".
			phoneNumber = ImageUrlUtils.getPhoneNumber(context);
			if (phoneNumber.equals("") || phoneNumber.equals("手机号字段空")) {
				phoneNumber = "0";
			}

			// Example: app version "1.2", Android release "4.4" and model "X1" give
			// "1.2_2_4.4_X1_" followed by the fixed trailing label.
			versionInfo = new StringBuilder()
					.append(AppUtils.getAppVersion(context)).append("_")
					.append("2").append("_")
					.append(android.os.Build.VERSION.RELEASE).append("_")
					.append(android.os.Build.MODEL).append("_")
					.append("小米").toString();

			this.loadTask = new LogoLoginTask(this);
			 // This Handler is created on the main thread, so StartLogoTask runs there 800 ms
			 // after onCreate while the animation is playing.
			 new Handler().postDelayed(new StartLogoTask(this), 800);

		} else {
			//没有网络的进入
			settings = AppPrefs.getState(context);
			// A missing saved state sends the user to Welcome and any saved state to the main
			// tabs; both get an empty error string.
			if (  settings.get("state") == null || "" ==   settings.get("state")) {
				openWelcome("");
			} else {
				openMainTab("");
				
			}
		}
		
		ActivityStackControlUtil.addActivity(this);

	}
	/**
	 * Back is swallowed so the splash cannot be left before it routes on.
	 */
	@Override
	
	public void onBackPressed() {
		//屏蔽该键
	}
	protected void startSplashAnimation() {
		Animation ani = AnimationUtils.loadAnimation(this, R.anim.splash_loading);
		ani.setAnimationListener(new SplashAnimationListener(this,ani));
		this.splashImage.setAnimation(ani);
	}

	/**
	 * Reads the item list for userId and versionInfo, and only when parsing succeeds starts
	 * RegisterDeviceTask on a new thread; a JSONException leaves items unchanged and skips the
	 * registration.
	 */
	public class ItemLoader { 
		final Logo logo = Logo.this;
		public void loadItems ( ) {
			try {
				items = ApiResponseParser.getFunctionList(userId,
						versionInfo, context);
				new Thread(new RegisterDeviceTask(this)).start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 打开主界面
	void openMainTab(String error) {
		// 第一次打开的时候，创建快捷方式
		// true表示第一次
		SharedPreferences perferences = getSharedPreferences("isfrist_file", Context.MODE_PRIVATE);
		// 默认true
		boolean isfrist = perferences.getBoolean("isfrist", true);
		// The flag is written as false on every call, and commit writes it synchronously before
		// the next screen starts, so the shortcut is added on the first call only.
		if (isfrist) {
			addShortcut();
		}
		SharedPreferences.Editor editor = perferences.edit();
		editor.putBoolean("isfrist", false);
		editor.commit();

		Intent mainTabIntent = new Intent(this, newMainTab.class);

		Bundle mainTabBundle = new Bundle();
		mainTabBundle.putString("userid", userId);
		mainTabBundle.putString("version", versionInfo);
		mainTabBundle.putString("sid", sessionId);
		mainTabBundle.putString("lastime", error);
		mainTabIntent.putExtras(mainTabBundle);

		this.startActivity(mainTabIntent);
		// 动画
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		// Finishing drops the splash from the back stack, so Back from the main tabs does not
		// return here.
		this.finish();
	}

	/**
	 * Asks the launcher by broadcast for a home-screen shortcut named after the app, with
	 * duplicates disallowed, whose intent relaunches this activity as a MAIN/LAUNCHER entry.
	 */
	public void addShortcut() {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 是否允许重复
		shortcut.putExtra("duplicate", false);
		// 标题
		String name = getString(R.string.app_name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.ic_launcher); // 快捷方式的图标
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 设置关联程序
		Intent launcherIntent = new Intent(getApplicationContext(),
				Logo.class); // 当前Activity
		launcherIntent.setAction(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
		// sendBroadcast广播
		sendBroadcast(shortcut);
	}

	final void openWelcome(String error) {
		// 欢迎界面
		Intent welcomeIntent = new Intent(this, Welcome.class);

		Bundle welcomeBundle = new Bundle();
		welcomeBundle.putString("userid", userId);
		welcomeBundle.putString("version", versionInfo);
		welcomeBundle.putString("sid", sessionId);
		welcomeBundle.putString("lastime", error);
		welcomeIntent.putExtras(welcomeBundle);

		this.startActivity(welcomeIntent);
		this.overridePendingTransition(R.anim.translucent_enter,R.anim.translucent_exit);
		this.finish();
	}

	// 判断是否有网络 连接
	public Boolean hasNetwork() {
		if (isNetworkAvailable(this)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true only when a connectivity manager exists and its active network is non-null and
	 * available.
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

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
		ActivityStackControlUtil.removeActivity(this);
	}

	/**
	 * Callback for both setAlias and setTags: code 0 means success, and any other code is logged
	 * with the alias and tags.
	 */
	@Override
	public void gotResult(int code, String alias, Set tags) {
		switch (code) {
		case 0:
			Log.e(logTag, "设置标签或别名 成功个, alias = " + alias + "; tags = " + tags);
			break;
		default:
			Log.e(logTag, "设置失败原因  errorCode = " + code + " alias = " + alias
					+ "; tags = " + tags);
		}
	}
	
	/**
	 * If Validator rejects the prefixed alias, JPush is not called and gotResult never fires.
	 */
	final void setAlias(String name) {
		String alias = "ShopDemo_" + name;
		if (!Validator.isValid(alias)) {
			return;
		}
		JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, this);	
	}

	/**
	 * The tag string is split on commas, so a version containing commas yields several tags; if
	 * any piece fails Validator the method returns with no tags sent. LinkedHashSet keeps the tag
	 * order and drops repeats.
	 */
	final void setTags() {
		String tagstring = "Shop123_Demo" + AppUtils.getAppVersion(context);
		Log.e("标签", tagstring);
		String[] sArray = tagstring.split(",");
		Set tagSet = new LinkedHashSet();
		for (String sTagItme : sArray) {
			if (!Validator.isValid(sTagItme)) {
				return;
			}
			tagSet.add(sTagItme);
		}
		JPushInterface.setAliasAndTags(getApplicationContext(), null, tagSet, this);
	}

}
