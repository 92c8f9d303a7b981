/*
 * A screen that exchanges M coins for phone credit. It reads version, userid and moneys from the
 * intent, computes the coin cost as the configured PhoneScale times moneys, and shows that cost.
 * If the network is available at creation, a background thread fetches a number through
 * ApiResponseParser.getDataMessage, and a Handler on the UI thread puts it into the phone field
 * unless it is "0", "1" or "4". The OK button checks the entered number against a mobile-number
 * regex and, when no submit is marked as running, starts RechargeSubmitRunnable on a new thread.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class newPhone extends Activity implements View.OnClickListener {
	String version;
	/**
	 * Stays 0 when PhoneScale is missing or empty in the config.
	 */
	int phoneScale;
	String userId = "0";
	String moneys = "0";
	String fetchedNumber = "";
	Handler uiHandler = new Handler();
	String pendingNumber = "";
	/**
	 * onClick starts a submit only while this is 0, setting it to 1 first; volatile, so a write
	 * from another thread is visible to the UI thread.
	 */
	volatile int sending = 0;
	public HashMap config;
	Context context;
	private Button homeButton;
	private Button backButton;
	private TextView titleText;
	private TextView premoneyText;

	EditText phoneInput;
	private Button okButton;

	/**
	 * Created only when checkNetwork passes in onCreate; otherwise it stays null and the fetch
	 * thread never starts.
	 */
	private PhoneNumberHandler handler;
	private FetchPhoneDataThread fetchThread;

	// ===============================Life Cycle
	// ===========================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_huafei);

		this.context = this;
		// Must run before initViews, because the title and cost texts use moneys and phoneScale.
		readIntentExtras();
		initViews();
		ActivityStackControlUtil.addActivity(this);
		if (this.checkNetwork()) {

			handler = new PhoneNumberHandler();
			fetchThread = new FetchPhoneDataThread();
			fetchThread.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on back with no custom transition; every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 this.finish();
		}
		return false;

	}

	// ===============================LifeCycle
	// Complete===========================================

	private void readIntentExtras() {
		Bundle bd = getIntent().getExtras();
		version = bd.getString("version");
		userId = bd.getString("userid");
		moneys = bd.getString("moneys");
		config = AppPrefs.getPhoneScale(this.context);
		// Example: PhoneScale "100" and moneys "10" give phoneScale = 100 × 10 = 1000; a
		// non-numeric or null moneys, or a non-numeric PhoneScale, makes parseInt throw
		// NumberFormatException.
		if (config.get("PhoneScale") != null && !"".equals(config.get("PhoneScale"))) {
			phoneScale = Integer.parseInt((String) config.get("PhoneScale"));
			phoneScale *= Integer.parseInt(moneys);
		}
	}

	public void initViews() {
		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new FinishClickListener(this));

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new FinishWithAnimClickListener(this));

		titleText = (TextView) findViewById(R.id.topic_title);
		titleText.setText("话费兑换" + this.moneys + "元");

		premoneyText = (TextView) findViewById(R.id.txt_premoney);
		premoneyText.setText("话费充值" + this.moneys + "元,将扣除"
				+ String.valueOf(this.phoneScale) + "M币,兑换将在1-2个工作日内到帐!请输入正确的手机号码,一旦确定不可更改!");

		phoneInput = (EditText) findViewById(R.id.edit_phonenumber);

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
	}

	public Boolean checkNetwork() {
		if (isNetworkAvailable(this)) {
			return true;
		} else {
			ToastUtils.showToast(this.context, "无法连接到网络,请检查网络设置");
			return false;
		}
	}

	public static boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService may return null here, which is treated as no network.
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取NetworkInfo对象
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// Requires an active network that also reports itself available.
			return networkInfo != null && networkInfo.isAvailable();
		}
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
		ActivityStackControlUtil.removeActivity(this);
	}

	// =============================业务处理的Thread跟UI更新Handler
	// ===================================
	class FetchPhoneDataThread extends Thread {

		@Override
		public void run() {
			try {
				fetchedNumber = ApiResponseParser.getDataMessage(userId,
						version, context);
			} catch (JSONException e) {
				// On a JSONException, fetchedNumber keeps its earlier value.
				e.printStackTrace();
			}
			if ("" != fetchedNumber) {
				// The message carries no data; handleMessage reads fetchedNumber instead and runs
				// on the UI thread, because the handler was built in onCreate.
				Message message = handler.obtainMessage();
				handler.sendMessage(message);
			}
		}
	}

	class PhoneNumberHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The results "0", "1" and "4" leave the field as it is; any other non-empty result is
			// written into it.
			if ("" != fetchedNumber && !fetchedNumber.equals("0")
					&& !fetchedNumber.equals("1") && !fetchedNumber.equals("4")) {

				phoneInput.setText(fetchedNumber);
			}
		}

	}

	// ============================提交Thread===========================
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// TextUtils.isEmpty already covers the empty-string test; the regex makes the final
			// decision.
			if (TextUtils.isEmpty(phoneInput.getText().toString())
					|| phoneInput.getText().toString().equals("")
					|| !isValidPhoneNumber(phoneInput.getText().toString())) {
				ToastUtils.showToast(context, "请填写正确的手机号码~");
			} else {
				if (sending == 0 && checkNetwork()) {
					// A tap while a submit is still under way starts nothing.
					sending = 1;
					new Thread(new RechargeSubmitRunnable(this)).start();
				}
			}

			break;

		default:
			break;
		}
	}

	public static boolean isValidPhoneNumber(String phone) {
		// Matches exactly 11 digits: 13 or 18 followed by any digit, or 15 followed by any digit
		// except 4, then 8 more digits. For example, "13812345678" passes and "15412345678" fails;
		// the pattern is recompiled on every call.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

}
