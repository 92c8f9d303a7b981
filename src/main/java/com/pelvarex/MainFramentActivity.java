/*
 * Shows a swipeable pager of product detail pages, one ProductInfoFragment per product, built from
 * a list passed in the launching intent. onCreate sets the layout and calls setupPager. setupPager
 * reads the "tag" extra to choose which list key and item type to read, builds the pages, and
 * opens on the page whose id equals the "productid" extra. PageChangeListener keeps currentPage in
 * step with swipes, and onDestroy clears the pager and page list. LoadThread stores a parsed
 * detail record in the activity and posts to the activity's handler, and StateHandler then sets
 * state from it.
 */
package com.pelvarex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;

import com.solmeria.adapter.FragmentListPagerAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ExtendedRecord;
import com.solmeria.model.Product;
import com.solmeria.model.ShortSlotRecord;
import com.solmeria.model.TodayItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MainFramentActivity extends FragmentActivity {
	public ViewPager viewPager;// 页卡内容
	public com.solmeria.logic.LocalDataStore logic;
	public ArrayList fragments; // Tab页面列表
	public int currentPage = 0;// 当前页卡编号
	LoadStateView loadStateView;
	MainFramentActivity.LoadThread loadThread = null;
	MainFramentActivity.StateHandler handler = null;
	/**
	 * Written by LoadThread on its own thread and read by StateHandler on the handler's thread.
	 */
	com.solmeria.model.ExtendedRecord detail = null;
	private String userId; // 用户id
	private String state = "";
	String productId;
	private List tmpProducts = new ArrayList();
	private List classProducts = new ArrayList();
	private List searchProducts = new ArrayList();
	private List todayProducts = new ArrayList();
	private List lookProducts = new ArrayList();
	/**
	 * Static reference to the most recently created activity, assigned in onCreate.
	 */
	public static MainFramentActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.framentmain);

		if (fragments != null)
			fragments.clear();
		// 实例化控件
		setupPager();
		// 初始化logic
		logic = MyApp.logic;
		instance = this;
		ShareSdkConfig.initShareSdk(this);
		// 加入ActivityStack
		ActivityStackControlUtil.addActivity(this);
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

	private void setupPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
		loadStateView.showLoading();

		// The extras must hold "tag" and "productid", because both strings are dereferenced with
		// equals below without a null check.
		Bundle b = getIntent().getExtras();
		String tag = b.getString("tag");
		productId = b.getString("productid");

		// Each branch reads a Serializable list and passes the item fields to newInstance in the
		// same argument order. currentPage ends at the last index whose id matches productId. If
		// nothing matches, it keeps its earlier value, 0 on a fresh activity.
		if (tag.equals("tmp")) {
			tmpProducts = (List) b.getSerializable("products");
			fragments = new ArrayList();
			ShortSlotRecord r = null;

			for (int i = 0; i < tmpProducts.size(); i++) {
				r = (ShortSlotRecord) tmpProducts.get(i);
				fragments
						.add(ProductInfoFragment.newInstance(r.getSlot8(),
								r.getSlot5(), r.getSlot4(), r.getSlot6(),
								r.getSlot2(), r.getSlot1(),
								MainFramentActivity.this));
				// For ShortSlotRecord the id compared with productId is slot4, the third argument
				// passed to newInstance.
				if (productId.equals(r.getSlot4())) {
					currentPage = i;
				}
			}
		} else if (tag.equals("meimei")) {// 美眉主图
			classProducts = (List) b.getSerializable("mmproducts");
			// The list must hold at least one item, since item 0 is read before any size check.
			Product p = (Product) classProducts.get(0);
			// 首项为空占位时，从第二项开始建页
			int isq = 0;
			// An item 0 with both description and name empty is treated as a placeholder, and no
			// page is built for it.
			if (p != null && p.getDescription().equals("") && p.getName().equals("")) {
				isq = 1;
			}

			fragments = new ArrayList();

			if (isq == 1) {
				for (int i = 1; i < classProducts.size(); i++) {
					Product r = (Product) classProducts.get(i);
					fragments.add(ProductInfoFragment.newInstance(r.getName(),
							r.getImageUrl(), r.getProductId(), r.getPrice(),
							r.getShopName(), r.getDetailUrl(),
							MainFramentActivity.this));
					if (productId.equals(r.getProductId())) {
						// With item 0 skipped, page indexes trail list indexes by one. For
						// example, a match at list index 3 opens page 2.
						currentPage = i - 1;
					}
				}
			} else if (isq == 0) {
				for (int i = 0; i < classProducts.size(); i++) {
					Product r = (Product) classProducts.get(i);
					fragments.add(ProductInfoFragment.newInstance(r.getName(),
							r.getImageUrl(), r.getProductId(), r.getPrice(),
							r.getShopName(), r.getDetailUrl(),
							MainFramentActivity.this));
					if (productId.equals(r.getProductId())) {
						currentPage = i;
					}
				}
			}
		} else if (tag.equals("class")) {// 分类用他人商品
			classProducts = (List) b.getSerializable("products");
			fragments = new ArrayList();
			for (int i = 0; i < classProducts.size(); i++) {
				Product r = (Product) classProducts.get(i);
				fragments.add(ProductInfoFragment.newInstance(r.getName(),
						r.getImageUrl(), r.getProductId(), r.getPrice(),
						r.getShopName(), r.getDetailUrl(),
						MainFramentActivity.this));
				if (productId.equals(r.getProductId())) {
					currentPage = i;
				}
			}
		} else if (tag.equals("searchclass")) {
			searchProducts = (List) b.getSerializable("products");
			fragments = new ArrayList();
			ExtendedRecord r;

			for (int i = 0; i < searchProducts.size(); i++) {
				r = (ExtendedRecord) searchProducts.get(i);
				fragments
						.add(ProductInfoFragment.newInstance(r.getSlot7(),
								r.getSlot8(), r.getSlot4(), r.getSlot16(),
								r.getSlot1(), r.getSlot6(),
								MainFramentActivity.this));
				if (productId.equals(r.getSlot4())) {
					currentPage = i;
				}
			}
		} else if (tag.equals("look")) {// 看了又看
			lookProducts = (List) b.getSerializable("products");
			fragments = new ArrayList();
			ExtendedRecord r;

			for (int i = 0; i < lookProducts.size(); i++) {
				r = (ExtendedRecord) lookProducts.get(i);
				fragments
						.add(ProductInfoFragment.newInstance(r.getSlot7(),
								r.getSlot8(), r.getSlot4(), r.getSlot16(),
								r.getSlot1(), r.getSlot6(),
								MainFramentActivity.this));
				if (productId.equals(r.getSlot4())) {
					currentPage = i;
				}
			}
		} else if (tag.equals("like")) {// 心动不如行动
			lookProducts = (List) b.getSerializable("products");
			fragments = new ArrayList();
			ExtendedRecord r;

			for (int i = 0; i < lookProducts.size(); i++) {
				r = (ExtendedRecord) lookProducts.get(i);
				fragments
						.add(ProductInfoFragment.newInstance(r.getSlot7(),
								r.getSlot8(), r.getSlot4(), r.getSlot16(),
								r.getSlot1(), r.getSlot6(),
								MainFramentActivity.this));
				if (productId.equals(r.getSlot4())) {
					currentPage = i;
				}
			}
		} else if (tag.equals("today")) {// 今日专题进入商品详情
			// TodayItem is read the same way as Product, with the same getters.
			todayProducts = (List) b.getSerializable("products");
			fragments = new ArrayList();
			TodayItem r;
			for (int i = 0; i < todayProducts.size(); i++) {
				r = (TodayItem) todayProducts.get(i);
				fragments.add(ProductInfoFragment.newInstance(r.getName(),
						r.getImageUrl(), r.getProductId(), r.getPrice(),
						r.getShopName(), r.getDetailUrl(),
						MainFramentActivity.this));
				if (productId.equals(r.getProductId())) {
					currentPage = i;
				}
			}
		}

		// The current item is set after the adapter, because the pager has no pages to select
		// until the adapter is attached.
		viewPager.setAdapter(new FragmentListPagerAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(currentPage);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		// The loading indicator shown at the start of setupPager is hidden once the pages are
		// attached.
		loadStateView.hideLoading();
	}

	@Override
	protected void onDestroy() {
		// Both members are null-checked because setupPager may have thrown before assigning them.
		if (viewPager != null) {
			viewPager.removeAllViews();
		}
		if (fragments != null) {
			fragments.clear();
		}
		currentPage = 0;
		ActivityStackControlUtil.removeActivity(this);
		super.onDestroy();
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Records the page the user swiped to, replacing the start page chosen in setupPager.
			currentPage = position;
		}
	}

	/**
	 * 后台线程加载商品详情
	 */
	class LoadThread extends Thread {
		MainFramentActivity activity;

		@Override
		public void run() {
			try {
				// A JSONException leaves detail at its earlier value. The message is still sent
				// afterwards, so the handler runs either way.
				activity.detail = ApiResponseParser.getProductDetail(
						activity.userId, "2", activity);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message m = activity.handler.obtainMessage();
			activity.handler.sendMessage(m);
		}
	}

	/**
	 * 线程结束后更新状态
	 */
	class StateHandler extends Handler {
		MainFramentActivity activity;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// state becomes "6" only when a detail record is present. Otherwise state keeps its
			// earlier value, "" on a fresh activity.
			if (activity.detail != null) {
				activity.state = "6";
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so the activity's default key
		// handling never runs here; Back only finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
