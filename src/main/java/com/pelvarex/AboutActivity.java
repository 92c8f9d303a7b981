/*
 * Shows the app's version name and two underlined contact labels, and reacts to taps on them. The
 * WeChat label opens a page through an ACTION_VIEW intent, and the Weibo label follows an account
 * through ShareSDK, with the outcome going to shareListener. The OK and feedback buttons get
 * listener objects built with this activity. The activity is added to ActivityStackControlUtil in
 * onCreate and removed in onDestroy, and it reports pause and resume to Umeng analytics.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.solmeria.base.ActivityStackControlUtil;

public class AboutActivity extends Activity implements
		android.view.View.OnClickListener {
	private String versionName;


	private String deviceModel;
	private String osVersion;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);
		handler=new Handler();
		deviceModel = Build.MODEL;
		osVersion = Build.VERSION.RELEASE;

		// get version
		ComponentName comp = new ComponentName(this, getClass());
		PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(comp.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TextView version = (TextView) findViewById(R.id.version);
		TextView txtwx = (TextView) findViewById(R.id.txt_wx);
		TextView txtwb = (TextView) findViewById(R.id.txt_wb);

		txtwx.setText(Html
				.fromHtml("微信:<u><font color='#7676FF'>exampleshop</font></u>"));
		txtwb.setText(Html
				.fromHtml("微博:<u><font color='#7676FF'>weibo.com/exampleshop</font></u"));
		txtwx.setOnClickListener(this);
		txtwb.setOnClickListener(this);
		version.setText(String.format("v %s", pinfo.versionName));
		versionName = pinfo.versionName;

		
		Button ok = (Button) findViewById(R.id.ok_btn);
		ok.setOnClickListener(new AboutActivityCloseClick(this));

		Button feedback = (Button) findViewById(R.id.feedback_btn);
		feedback.setOnClickListener(new FeedbackClickListener(this));
		// Paired with removeActivity in onDestroy.
		ActivityStackControlUtil.addActivity(this);

	}

	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.removeActivity(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume(){
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_wx:
			// 微信订阅
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://weixin.qq.com/r/YOUR_WECHAT_QR_ID"));
			startActivity(intent);
			break;
		case R.id.txt_wb:
			// 新浪微博
			Platform platform= ShareSDK.getPlatform(this, SinaWeibo.NAME);
			// The listener is set before followFriend so that the follow result reaches
			// shareListener.
			platform.setPlatformActionListener(shareListener);
			platform.followFriend("YOUR_WEIBO_UID");
			break;
		}
	}
	/**
	 * Key code 4 is KEYCODE_BACK, which finishes the activity; super.onKeyDown is never called,
	 * and every key returns false.
	 */
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		switch (paramInt)
		{
		
		case 4:
			finish();
			break;

		}
		return false;
	}

	/**
	 * Created with the activity itself when the instance is built, before onCreate runs.
	 */
	PlatformActionListener shareListener = new ShareActionListener(this);

}
