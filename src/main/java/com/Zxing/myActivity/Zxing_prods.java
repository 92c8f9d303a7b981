/*
 * Shows the details of a scanned product code and a list of related items. onCreate reads version,
 * user id, code and flag from the intent, then binds the views. If a network is available, it runs
 * ProductLoadTask, which fetches the product in the background and then, on the UI thread, fills
 * the text views, records the code in history when flag is "0", and fills the item list. The
 * listeners in this package reach into its package-private fields, and the activity is added to
 * ActivityStackControlUtil on create and removed on destroy.
 */
package com.Zxing.myActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvarex.R;
import com.solmeria.adapter.ScanResultAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.customerControl.scrollListView;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ProductCodeInfo;
import com.solmeria.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Zxing_prods extends Activity {
	LoadStateView loadStateView;
	/**
	 * Current load; a retry replaces it, and onDestroy cancels it.
	 */
	ProductLoadTask loadTask;
	scrollListView productList = null;
	ScanResultAdapter productAdapter;
	/**
	 * Outer scroll view, returned to the top after each successful load.
	 */
	ScrollView scrollTop ;
	private Button backButton, homeButton;
	private TextView codeView, nameView, pinView, specView, companyView,
			addressView;
	/**
	 * Per Activity; the click listeners read their own Activity's. It holds this instance.
	 */
	Context activityContext;
	public LocalDataStore historyStore;
	String version;
	/**
	 * These defaults are overwritten by readIntentExtras.
	 */
	String userId = "0";
	String productCode = "0";
	String flag = "0";
	private LinearLayout tipsLayout;
	/**
	 * Replaced by the fetch result; onPostExecute treats null as no data.
	 */
	ProductCodeInfo product = new ProductCodeInfo();
	/**
	 * Given to the adapter when it is built, and later reassigned to the product's item list.
	 */
	private List products = new ArrayList();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zxing_prods);
		// Must be set before initViews, because the adapter and the listeners take this context.
		activityContext = this;
		// Read before initViews, because the adapter is built with userId and version.
		readIntentExtras();
		historyStore = MyApp.logic;
		initViews();
		// 检测网络状况
		if (checkNetwork()) {
			loadStateView.showLoading();
			loadTask = new ProductLoadTask();
			loadTask.execute(new Void[]{null});
		} else
			loadStateView.hideLoading();
		ActivityStackControlUtil.addActivity(this);

	}

	public void initViews() {
		companyView = (TextView) findViewById(R.id.txt_companame);
		specView = (TextView) findViewById(R.id.txt_guige);
		codeView = (TextView) findViewById(R.id.txt_ma);
		nameView = (TextView) findViewById(R.id.txt_name);
		pinView = (TextView) findViewById(R.id.txt_pin);
		addressView = (TextView) findViewById(R.id.txt_address);
		backButton = (Button) findViewById(R.id.btn_back);
		homeButton = (Button) findViewById(R.id.btn_home);
		scrollTop = (ScrollView)findViewById(R.id.scroll_top);
		productList = (scrollListView) findViewById(R.id.taobao_list);
		// Pauses image loading only during a fling, not during a normal scroll.
		productList.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false,
				true));
		tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
		productList
				.setOnItemClickListener(new ProductItemClickListener(this));
		productAdapter = new ScanResultAdapter(activityContext, products, userId,
				version);
		productList.setAdapter(productAdapter);
		backButton = (Button) findViewById(R.id.btn_back);
		homeButton = (Button) findViewById(R.id.btn_home);

		homeButton.setOnClickListener(new HomeClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new RetryClickListener(this));
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		version = extras.getString("version");
		userId = extras.getString("userid");
		productCode = extras.getString("ma");
		// Requires the extras bundle; with no extras, getExtras() returns null and these reads
		// throw.
		flag = extras.getString("flag");
	}

	public void onDestroy() {
		super.onDestroy();
		// cancel(true) means a still-running task reaches onCancelled instead of onPostExecute.
		if (products != null)
			products.clear();
		loadStateView.hideLoading();
		if (loadTask != null)
			loadTask.cancel(true);

		ActivityStackControlUtil.removeActivity(this);
	}

	public Boolean checkNetwork() {
		if (isNetworkAvailable(this))
			return true;
		else {
			// Shows a toast and reports false when offline.
			ToastUtils.showToast(this, "无法连接到网络,请检查网络设置");
			return false;
		}
	}

	public static boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			// True only when an active network exists and reports itself available; a null manager
			// or no active network gives false.
			if (networkInfo != null && networkInfo.isAvailable()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Fetches the product off the UI thread, then applies it to the views in onPostExecute.
	 */
	class ProductLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				product = ApiResponseParser.getProductCodeInfo(userId, version,
						productCode, "10",
						Zxing_prods.this);
			} catch (JSONException e) {
				// On a JSONException, product keeps its earlier value, which is the initial empty
				// object on the first load.
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// Success needs a non-null product with non-empty code and name; otherwise the error
			// state and a toast are shown.
			if ((product != null)
					&& (!"".equals(product.getCode()) && !"".equals(product
							.getName()))) {
				// The literal string "null" is shown as empty text, for this and each field below.
				if (product.getCode().equals("null"))
					codeView.setText("");
				else
					codeView.setText(product.getCode());
				if (product.getName().equals("null"))
					nameView.setText("");
				else
					nameView.setText(product.getName());
				if (product.getPin().equals(
						"null"))
					pinView.setText("");
				else
					pinView.setText(product.getPin());
				if (product.getSpec().equals("null"))
					specView.setText("");
				else
					specView.setText(product.getSpec());
				if (product.getCompany().equals("null"))
					companyView.setText("");
				else
					companyView.setText(product.getCompany());
				if (product.getAddress().equals("null"))
					addressView.setText("");
				else
					addressView.setText(product.getAddress());
				// Name saved to history; stays empty when the name is "null".
				String name = "";
				if (("" != product.getName())
						&& !product.getName().equals("null"))
					name = product.getName();
				// Only flag "0" saves the code to history, with the current time; an entry
				// reopened from history carries "1".
				if (flag.equals("0"))
					historyStore.addZxingCode(activityContext, product.getCode(),
							name, TimeFormatter.getCurrentTime());
				if (products != null)
					products.clear();
				// The old list is cleared before the reference switches to the new items, which
				// the adapter then receives through addItems.
				products = product.getItems();

				if (products != null && products.size() > 0) {
					productAdapter.addItems(products);
					productAdapter.notifyDataSetInvalidated();
				} else {
					// No related items shows the tips layout instead of the list.
					tipsLayout.setVisibility(View.VISIBLE);
				}
				// Posted to run after the current UI work, scrolling the outer view back to the
				// top.
				new Handler().post(new ScrollToTopRunnable(this));
				}
			else {
				loadStateView.showError();
				ToastUtils.showToast(Zxing_prods.this, "没有数据返回~");
			}
			// Hidden after both outcomes, including after showError.
			loadStateView.hideLoading();
		}
	}

	/**
	 * Holds the task that posted it, but only uses the activity's scrollTop.
	 */
	class ScrollToTopRunnable implements Runnable {

		final Zxing_prods.ProductLoadTask loadTask;

		ScrollToTopRunnable(Zxing_prods.ProductLoadTask producttask) {
			loadTask = producttask;
		}

		public void run() {
			Zxing_prods.this.scrollTop.fullScroll(ScrollView.FOCUS_UP);
		}
	}

}
