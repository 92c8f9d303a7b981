/*
 * Browsing-history screen: it receives saved browse records in the extras, turns them into a
 * comma-separated list of product ids and starts LoadLookProductsTask on a pool thread, while
 * DataHandler displays a loaded batch. Later pages come from LoadThread, which reads pageSize
 * records keyed by lastId from the local store, fetches their products and hands them to
 * ScrollHandler. Loading code and handlers share the products list, the xolcnt counter and lastId,
 * and both handlers decide whether more pages remain by comparing xolcnt with pageSize.
 */
package com.pelvarex;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.solmeria.adapter.ClassProductAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.RefreshListViewnohead;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.BrowseRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class Lookproducts extends BaseActivity implements View.OnClickListener, RefreshListViewnohead.OnLoadMoreListener,
		RefreshListViewnohead.OnRefreshListener{
	private RefreshListViewnohead listView;
	Context context;
	private Button backButton;
	private Button delButton;
	ClassProductAdapter adapter;
	List products=new ArrayList<Object>();
	// 第一次为"0"，需要从数据库中取出来
	private String lastId = "0";
	String pageSize = "5";

	int position = 0;
	/**
	 * Number of products in the last batch: a batch smaller than pageSize marks the list fully
	 * loaded, and each handler resets it to 0.
	 */
	int xolcnt = 0;
	int pagecnt = 0;
	LocalDataStore dataManager ;
	LoadStateView loadState;
	List lookList;
	int headerCount ;// 有上拉刷的，得分开
	StringBuilder ids;
	/* 返回的数据 */
	DataHandler dataHandler;
	ScrollHandler updateHandler ;
	LoadThread loadThread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.lookproducts);
		context = this;
		Bundle bundle = this.getIntent().getExtras();
		// The extras must hold "tag"; only the value "look" fills lookList, ids and lastId, and
		// without it nothing is loaded.
		String tag = bundle.getString("tag");
		dataManager = MyApp.logic;
		if (tag.equals("look")) {
			lookList = (List) bundle.getSerializable("looklist");
			ids = new StringBuilder();
			// Walks the records from last to first, so the first step takes lastId from the last
			// record and product ids come out reversed. Example: records with ids 7 and 9 and
			// product ids 11 and 12 give lastId "9" and ids "12,11,".
			for (int i = lookList.size() - 1; i >= 0; i--) {
				// 最后一次截取的ID
				if (i == lookList.size() - 1) {
					BrowseRecord BR = (BrowseRecord) lookList.get(i);
					lastId = BR.getId();
				}
				// 所有浏览产品的记录id，为了获取产品
				ids.append(((BrowseRecord) lookList.get(i)).getProductId()
						+ ",");
			}
		}
		listView = (RefreshListViewnohead) this.findViewById(R.id.class_list);
		backButton = (Button) this.findViewById(R.id.btn_back);
		delButton = (Button) this.findViewById(R.id.btn_del);
		delButton.setEnabled(false);
		backButton.setOnClickListener(this);
		delButton.setOnClickListener(this);
		loadState = (LoadStateView) this.findViewById(R.id.downloadStatusBox);
		adapter = new ClassProductAdapter(context, products,dataManager);

		listView.setAdapter(adapter);
		listView.initFooter();
		listView.setOnScrollListener(new LookProductsScrollListener(
				Lookproducts.this));

		ActivityStackControlUtil.addActivity(this);
		if (ids != null) {
			dataHandler = new DataHandler();
			loadProducts();

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	};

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
	protected void onDestroy() {
		ActivityStackControlUtil.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;

		case R.id.btn_del:
			confirmClear();
			break;

		}

	}

	// 确认清空
	public void confirmClear() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否清空浏览记录?");
		builder.setPositiveButton("是", new ClearCacheConfirmListener(
				this));
		builder.setNegativeButton("否", new DismissDialogListener(this));
		builder.show();
	}

	/**
	 * A fresh three-thread pool runs the single task; shutdown lets that task finish and then lets
	 * the pool end.
	 */
	public void loadProducts() {
		loadState.showLoading();
		// 线程池
		ExecutorService exec = Executors.newFixedThreadPool(3);
		// 容量为3的线程池
		exec.execute(new LoadLookProductsTask(this));
		exec.shutdown();
	}

	@Override
	public void onRefresh() {

	}

	class DataHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// DataHandler was created on the main thread in onCreate, so this runs on the UI
			// thread. Load-more is registered only after a non-empty batch arrives. Example:
			// xolcnt 3 is below 5, so the list is marked all loaded.
			if (products != null && products.size() > 0) {
				delButton.setEnabled(true);
				listView.onRefreshComplete();
				adapter.addItems(products);
				listView.setOnLoadMoreListener(Lookproducts.this);
				if (xolcnt < Integer.parseInt(pageSize)) {
					listView.setAllLoaded(true);
				} else
					listView.setAllLoaded(false);
				xolcnt = 0;
			} else {
				ToastUtils.showToast(context, "网速不给力哦~");
				loadState.showError();
			}
			loadState.hideLoading();

		}
	};

	@Override
	public void onLoadMore() {
		// updateHandler must be assigned before the thread starts, since run() sends to it; it is
		// bound to the looper of the thread calling onLoadMore.
		loadThread = new LoadThread();
		updateHandler = new ScrollHandler();
		loadThread.start();

	};

	class LoadThread extends Thread {
		@Override
		public void run() {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Kept so a failed parse can restore the cursor and the same page can be retried.
			String prevLastId = lastId;
			try {
				List records = dataManager.getLookRecords(pageSize, lastId);
				StringBuilder ids = new StringBuilder();
				if (records != null && records.size() > 0) {
					for (int i = records.size() - 1; i >= 0; i--) {
						// 最后一次截取的ID
						if (i == records.size() - 1) {
							BrowseRecord BR = (BrowseRecord) records.get(i);
							lastId = BR.getId();
						}
						ids.append(((BrowseRecord) records.get(i))
								.getProductId() + ",");
					}
					if (ids != null) {
						products = ApiResponseParser.getShopRecords(
								ids.toString(), context);
						if (products != null && products.size() > 0) {
							// Adds one per product, so xolcnt ends equal to products.size().
							for (int i = products.size()  - 1; i >= 0; i--) {
								xolcnt++;
							}
						}
					}
				} else {
					// With no more records, clearing products makes ScrollHandler add nothing, and
					// xolcnt 0 is below 5, so paging ends.
					if(products!=null){
					products.clear();}
				}
			} catch (JSONException e) {
				// On a parse failure the cursor is restored, products is emptied and xolcnt is set
				// to 5, so ScrollHandler adds nothing but leaves load-more enabled.
				e.printStackTrace();
				lastId = prevLastId;
				products = new ArrayList<Object>();
				xolcnt = Integer.parseInt(pageSize);
			}
			Message uiMessage = updateHandler.obtainMessage();
			updateHandler.sendMessage(uiMessage);
		}
	}

	// 记录当前的位置
	class ScrollHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (products != null&&products.size()>0) {
				adapter.addItems(products);
			}
			// A batch of 5 leaves more to load, while 4 or fewer ends paging.
			if (xolcnt < Integer.parseInt(pageSize)) {
				listView.setAllLoaded(true);
			} else
				listView.setAllLoaded(false);
			xolcnt = 0;
			// With position and headerCount both 0 this selects row 1.
			listView.setSelection(position - headerCount + 1);
		}
	};
}
