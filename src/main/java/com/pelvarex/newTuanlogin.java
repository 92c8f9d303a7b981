/*
 * Offers four text links for signing in to external order pages: three open a login URL in an
 * in-app web page, and one only shows a hint toast. onCreate reads version and userid from the
 * launch extras, wires the links and the two header buttons, and checks connectivity once, showing
 * a toast when no network is available. Back finishes the screen.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.customerControl.ToastUtils;

public class newTuanlogin extends Activity implements View.OnClickListener{
	
	String version;
	Context context;
	private TextView meituanText;
	private TextView juText;
	private TextView dianpingText;
	private TextView nuomiText;
	private Button backButton;
	private Button homeButton;

	/**
	 * Overwritten by loadExtras and becomes null if the userid extra is absent.
	 */
	String userId = "0";//初始化参数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newtuanlogin);
		context=this;
		loadExtras();
		initViews();
		// Only the offline toast matters here; the returned flag is unboxed and discarded.
		checkNetwork().booleanValue();
		ActivityStackControlUtil.addActivity(newTuanlogin.this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, but every key, back included, returns false.
		boolean val = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return val;
	}
	private void loadExtras(){
		// Expects the launching intent to carry extras; only version and userid are read.
		Bundle mbundle = newTuanlogin.this.getIntent().getExtras(); 
			version = mbundle.getString("version"); 
			userId = mbundle.getString("userid"); 

	}
	public void initViews()
	{
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new NewTuanLoginBackListener(newTuanlogin.this));
		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new NewTuanLoginCloseListener(newTuanlogin.this));	
		meituanText = (TextView) findViewById(R.id.txt_meituan);
		juText = (TextView) findViewById(R.id.txt_ju);
		dianpingText = (TextView) findViewById(R.id.txt_dianpin);
		nuomiText = (TextView) findViewById(R.id.txt_nuomi);
		meituanText.setOnClickListener(this);
		juText.setOnClickListener(this);
		dianpingText.setOnClickListener(this);
		nuomiText.setOnClickListener(this);	
	}
	
	/**
	 * 检查网络状态
	 */
	public  Boolean checkNetwork()
	{	
        // Returns true when isNetworkAvailable does; otherwise shows a toast and returns false.
        Boolean connFlag=false;
		Boolean isOK=isNetworkAvailable(this);	
		if (isOK) {	
			connFlag=true;		
		}
		else	
		{
			ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
		}
		return connFlag;

	}	
	
	/**
	 * 检查网络是否有效
	 */
	public static boolean isNetworkAvailable(Activity context) {
		// Looks up the connectivity service through the application context. Returns false when
		// the service is missing, when there is no active network, or when the active network
		// reports itself unavailable.
		Context context1 = context.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context1
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo connectivityManager = connectivity.getActiveNetworkInfo();
			if (connectivityManager != null && connectivityManager.isAvailable()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 暂停
	 */
	@Override
	protected void onPause() {
		super.onPause();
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
		if (true) {
			ActivityStackControlUtil.removeActivity(newTuanlogin.this); 
		}
	}
	
    @Override
    public void onClick(View v) {
        // Three links show a toast and open their login URL with a page title; the second link
        // only shows a toast, and clicks from other views fall to the empty default.
        switch (v.getId()) {
			case R.id.txt_meituan:
				ToastUtils.showToast(context, "正跳转到美团登陆……");
				String meituanUrl="https://i.meituan.com/account/login";
				openWebPage("我的美团订单",meituanUrl);
				break;
			case R.id.txt_ju:
				ToastUtils.showToast(context, "'我的淘宝'登陆后可以看到聚划算订单~");
				break;
			case R.id.txt_dianpin:
				ToastUtils.showToast(context, "正跳转到大众点评登陆……");
				String dianpingUrl="http://m.dianping.com/login";
				openWebPage("我的大众点评订单",dianpingUrl);
				break;
			case R.id.txt_nuomi:
				ToastUtils.showToast(context, "正跳转到百度糯米登陆……");
				String nuomiUrl="http://m.nuomi.com/webapp/user/login?backUrl=/webapp/user/mine";
				openWebPage("我的百度糯米订单",nuomiUrl);
				break;
            default:
            	break;
        }
    }
    
    /**
     * 在应用内的网页界面打开网址
     * @param title
     * @param loadUrl
     */
	public void openWebPage(String title,String loadUrl)
	{
		// Passes the URL and page title as string extras to the activity set as the intent's
		// target class.
		Intent intent = new Intent();
		intent.setClass(context, taobao.class);
		intent.putExtra("taobaourl", loadUrl);
		intent.putExtra("title", title);
		startActivity(intent);
	}
}
