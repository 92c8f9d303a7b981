/*
 * Shows a form for entering an account and holder name for an exchange of a given amount. The
 * version, user id and amount come from the launching intent, and the deduction shown to the user
 * is the stored scale times that amount. When a network is available, a background thread fetches
 * saved account details into a shared field and then messages a handler on the main thread, which
 * splits the result on ';' and fills both inputs. Tapping the OK button checks that both inputs
 * are filled and that a network exists before starting one submit thread.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;

import java.util.HashMap;

import org.json.JSONException;

public class newAlipay extends Activity implements View.OnClickListener{
	
	Context context;
	
	String version;
	
	/**
	 * Default that readIntentExtras replaces with the "userid" extra; the fetch thread sends it
	 * with the account request.
	 */
	String userId = "0";
	
	/**
	 * Amount as text from the "moneys" extra; it must parse as an integer whenever a scale is
	 * stored, because it is multiplied in readIntentExtras.
	 */
	String money = "0";
	
	private TextView titleView;
	private TextView preMoneyView;
	private Button backButton;
	private Button homeButton;
	private TextView okButton;
	
	private AccountFetchThread fetchThread;
	private AccountFillHandler resultHandler;
	
	EditText accountInput;
	EditText nameInput;
	
	/**
	 * Written by AccountFetchThread on its own thread and read by AccountFillHandler on the main
	 * thread once the thread's message arrives; starts empty.
	 */
	String accountInfo = "";
	
	public HashMap settings;
	
	/**
	 * Stays 0 when no scale is stored, so the notice then shows a deduction of 0.
	 */
	int deductAmount;
	
	Handler uiHandler = new Handler();
	
	String pendingText = "";
	/**
	 * 0 lets a submit start; onClick sets it to 1 before starting the submit thread.
	 */
	int sending = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_alipay);
		// Must be set before readIntentExtras, which passes it to AppPrefs.
		context = this;
		// Runs before initViews because the title and notice text use money and deductAmount.
		readIntentExtras();
		initViews();
		ActivityStackControlUtil.addActivity(this);
		if (checkNetworkOrWarn()){
			fetchThread = new AccountFetchThread();
			// The handler is created on the main thread so its messages are handled there, and it
			// must exist before start(), because run() calls resultHandler.obtainMessage().
			resultHandler = new AccountFillHandler();
			fetchThread.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false for every key, so events still get default handling after finish().
		return false;
	}
	
	private void readIntentExtras(){
		Bundle extras = getIntent().getExtras();	
		version = extras.getString("version");
		userId = extras.getString("userid");
		money = extras.getString("moneys");
    	settings = AppPrefs.getAlipayScale(context);
    	// Scale "10" with money "50" gives 10 * 50 = 500; either value not being an integer makes
    	// parseInt throw a NumberFormatException.
    	if (settings.get("AlipayScale") != null && !"".equals(settings.get("AlipayScale"))){    		
    		deductAmount = Integer.parseInt((String)settings.get("AlipayScale")) * Integer.parseInt(money);
    	}
	}
	
	public void initViews(){
		homeButton = (Button)findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new FinishClickListener(this));
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(new FinishWithAnimClickListener(this));
		
		titleView = (TextView)findViewById(R.id.topic_title);
		titleView.setText("支付宝" + money + "元");
		preMoneyView = (TextView)findViewById(R.id.txt_premoney);
		preMoneyView.setText("充值" + money + "元,将扣除" + String.valueOf(deductAmount) + "M币,兑换将在1-2个工作日内到帐!请输入正确的账户信息,一旦确定不可更改!");
				
		accountInput = (EditText) findViewById(R.id.cell_account);
		nameInput = (EditText) findViewById(R.id.cell_name);
		
		okButton = (TextView)findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
	}
	
	/**
	 * 检查网络情况
	 */
	public Boolean checkNetworkOrWarn() {
		if (isNetworkAvailable(this)) {
			return true;
		}
		ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
		return false;
	}
	
	/**
	 * 检查网路连接
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		// Uses the application context to look up the connectivity service.
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// True only when an active network exists and reports itself available; a missing
			// service or no active network both give false.
			if (info != null && info.isAvailable()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onPause() {
	super.onPause();
		// Reports the pause and resume of this screen to the analytics agent.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		ActivityStackControlUtil.removeActivity(this);
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_ok:
			// Both the account and the name must hold text; otherwise only the toast is shown.
			if (!TextUtils.isEmpty(accountInput.getText().toString())
					&& !accountInput.getText().toString().equals("")
					&& !TextUtils.isEmpty(nameInput.getText().toString())
					&& !nameInput.getText().toString().equals("")) {
				if (sending == 0 && checkNetworkOrWarn()){
					// A tap while a submit is still under way starts nothing.
					sending = 1;
					new Thread(new SubmitRunnable(this)).start();
				}
			}else {
				ToastUtils.showToast(context, "请填写完整信息,确保无误~");
			}
			break;
		default:
			break;
		}
	}
	
	class AccountFillHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Results "0", "1" and "4" leave the inputs untouched, as does any text without a ';'.
			if ("" != accountInfo && !accountInfo.equals("0") && !accountInfo.equals("1") && !accountInfo.equals("4")){
				String[] outputs = accountInfo.split(";");
				// "acct;Name" splits into ["acct", "Name"] and fills both fields, while "acct;"
				// splits into just ["acct"] because split drops trailing empty strings, so nothing
				// is filled.
				if (outputs != null && outputs.length > 1){
					accountInput.setText(outputs[0]);
					nameInput.setText(outputs[1]);
				}
			}
		}
	}
	
	class AccountFetchThread extends Thread{
		@Override
		public void run() {
			try {
				// On a JSONException, accountInfo keeps its previous value and the message below
				// is still sent, so the handler runs either way.
				accountInfo = ApiResponseParser.getAlipayAccount(userId, version, context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = resultHandler.obtainMessage();  
			resultHandler.sendMessage(msg);
		}
	}
}
