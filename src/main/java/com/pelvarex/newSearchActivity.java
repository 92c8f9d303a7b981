/*
 * Runs the search screen: a grid of past keywords read from the local store, a grid of hot
 * keywords, and an input that opens the result screen. onCreate reads the caller's extras and
 * wires the views. When a network is present it starts LoadThread, which fills the shared
 * hotKeywords list from the local cache or from the server. It then sends an empty message to
 * ResultHandler, which hands that list to HotKeyAdapter on the UI thread. Each search rewrites the
 * history entry and rebuilds the history grid before the result screen starts.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.city.ClearEditText;
import com.solmeria.customerControl.MyGridView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.HotKeyItem;
import com.solmeria.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class newSearchActivity extends Activity {
	String userId;
	String version;
	String sid;
	String pushFlag;
	private Button cancelButton;
	private Button searchButton;
	SimpleAdapter keywordAdapter;
	MyGridView historyGrid;
	MyGridView hotSearchGrid;
	Context context;
	LocalDataStore dataRepo;
	HotKeyAdapter hotKeyAdapter;
	ClearEditText searchInput;
	/**
	 * Holds HotKeyItem objects. LoadThread writes it and ResultHandler reads it after the thread's
	 * message arrives.
	 */
	List hotKeywords = new ArrayList();
	/**
	 * Holds the maps returned by the local store; the history grid shows each map's "keyword"
	 * entry.
	 */
	List historyList = new ArrayList();
	private LoadThread loadThread;
	private ResultHandler resultHandler;
	/**
	 * Points at the most recently created search screen, set in onCreate.
	 */
	public static newSearchActivity instance = null;

	/**
	 * Returns false and shows a toast when no usable network is found; onCreate uses the result to
	 * decide whether the hot keyword load starts.
	 */
	public Boolean checkNetwork() {
		Boolean blnRet = true;
		boolean net = this.isNetworkAvailable(context);
		if (!net) {
			blnRet = false;
			ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
		}
		return blnRet;
	}

	/**
	 * Goes through the application context, so any Context may be passed. Returns false when the
	 * connectivity service is absent, when there is no active network, or when the active network
	 * reports itself unavailable.
	 */
	public static boolean isNetworkAvailable(Context activity) {
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				return true;
			}
		}
		return false;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		context = this;
		instance = this;
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			userId = extras.getString("userid");
			version = extras.getString("version");
			sid = extras.getString("sid");
			pushFlag = extras.getString("pushflag");
		}
		dataRepo = MyApp.logic;
		initViews();
		// Without a network no thread starts, so the hot grid stays empty. The handler is built
		// here on the UI thread, before the thread starts, so its messages run there and may touch views.
		if (checkNetwork()) {
			loadThread = new LoadThread();
			resultHandler = new ResultHandler();
			loadThread.start();
		}

		ActivityStackControlUtil.addActivity(this);
	}

	/**
	 * Builds a fresh adapter on every call, binding each map's "keyword" value to txt_hotkey. It
	 * runs from initViews and again after each search, so a new keyword shows up at once.
	 */
	public void initHistoryGrid() {
		historyList = dataRepo.getRecentSearchKeywords();
		keywordAdapter = new SimpleAdapter(this, historyList,
				R.layout.search_grid_item, new String[] { "keyword" },
				new int[] { R.id.txt_hotkey });
		historyGrid.setAdapter(keywordAdapter);
	}

	/**
	 * Keeps one history row per keyword. If the keyword already has a row id, that row is removed
	 * and a new one is added with the current time, so a repeated search moves the keyword to a
	 * fresh entry instead of duplicating it.
	 */
	public void recordSearch(String sKeyword) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date curDate = new Date();
		String str = formatter.format(curDate);
		Integer nCount = 0;
		// A null id and an id of 0 both count as a keyword not yet stored.
		if (dataRepo.getSearchHisIdByKeyword(sKeyword) == null) {
			nCount = 0;
		} else {
			nCount = dataRepo.getSearchHisIdByKeyword(sKeyword);
		}
		if (nCount == 0) {
			dataRepo.addSearchHis(context, sKeyword, str);
		} else {
			dataRepo.removeSearchHis(nCount);
			dataRepo.addSearchHis(context, sKeyword, str);
		}
	}

	/**
	 * Opens the results for the keyword as a search from this screen (fromflag "1"), after
	 * recording it in the history; an empty keyword starts nothing.
	 */
	public void search(String sKeyword) {
		// Trimming makes "  tea " search and record as "tea", and input of only spaces is rejected
		// by the empty check below.
		sKeyword = sKeyword.trim();
		if (sKeyword.equals("")) {
			return;
		}
		recordSearch(sKeyword);
		// The grid is rebuilt before leaving, so the new keyword is already listed when the user
		// comes back.
		initHistoryGrid();
		Intent intent = new Intent(this, newsearchResultFragment.class);
		Bundle bundle = new Bundle();
		bundle.putString("version", version);
		bundle.putString("userid", userId);
		bundle.putString("sid", sid);
		bundle.putString("groupid", "0");
		bundle.putString("keys", sKeyword);
		bundle.putString("title", sKeyword);
		bundle.putString("isbrand", "1");
		bundle.putString("pushflag", pushFlag);
		bundle.putString("fromflag", "1");
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	public void onStop() {
		super.onStop();
	}

	/**
	 * Clears the hot keyword list and takes the screen off the stack it joined in onCreate.
	 */
	public void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.removeActivity(this);
		if (hotKeywords != null) {
			hotKeywords.clear();
		}
	}

	public void initViews() {
		// The history grid must be looked up before initHistoryGrid, which sets its adapter.
		historyGrid = (MyGridView) findViewById(R.id.my_search_grid);
		initHistoryGrid();
		searchInput = (ClearEditText) findViewById(R.id.txt_content);
		searchInput
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(new SearchClickListener(this));
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new SearchBackClickListener(this));
		historyGrid
				.setOnItemClickListener(new SearchHistoryItemClickListener(this));

		hotSearchGrid = (MyGridView) findViewById(R.id.hot_search_grid);
		hotSearchGrid
				.setOnItemClickListener(new SearchSuggestionItemClickListener(
						this));
		// The hot grid starts with an empty adapter; it fills only when ResultHandler receives a
		// non-empty list.
		hotKeyAdapter = new HotKeyAdapter(context);
		hotSearchGrid.setAdapter(hotKeyAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean blnRet = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// "0" or no flag returns to the previous screen. "1" starts the main tab with an empty
			// sid and lastime "0". Back is consumed even when the flag matches neither value.
			if (pushFlag == null || pushFlag.equals("0")) {
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			} else if (pushFlag.equals("1")) {
				Intent confirmRegIntent = new Intent(this, newMainTab.class);
				Bundle bundle = new Bundle();
				bundle.putString("userid", userId);
				bundle.putString("version", version);
				bundle.putString("sid", "");
				bundle.putString("lastime", "0");
				confirmRegIntent.putExtras(bundle);
				startActivity(confirmRegIntent);
				finish();
				overridePendingTransition(R.anim.translucent_enter,
						R.anim.translucent_exit);
			}
			blnRet = true;
		}
		return blnRet;
	}

	/**
	 * Runs once per LoadThread run. An empty or null list shows a toast and leaves the hot grid
	 * empty.
	 */
	class ResultHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (hotKeywords != null && hotKeywords.size() > 0) {
				hotKeyAdapter.setItems(hotKeywords);
			} else {
				ToastUtils.showToast(context, "暂无热门关键字~");
			}
		}
	}

	/**
	 * Chooses between the locally stored hot keywords and a server fetch, using the update time
	 * stored under type "4" as the cache stamp.
	 */
	class LoadThread extends Thread {
		public void run() {
			try {
				// With no stored update time, 1900-01-01 is used, so the stamp always has a value
				// to compare and store.
				Date shopLastUpdateDate = dataRepo
						.getLastUpdateTime("4");
				if (shopLastUpdateDate == null) {
					shopLastUpdateDate = DateUtil.parseDate("1900-01-01");
				}

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// A stored count of "0" means nothing is cached. The list is fetched with the
				// argument "80", and each item is saved with the formatted update time as its
				// stamp.
				if (dataRepo.getHotKeyCount().equals("0")) {
					hotKeywords = ApiResponseParser.getLastLuckyLots(userId, version,
							"80", context);
					if (hotKeywords != null && hotKeywords.size() > 0) {
						for (int i = 0; i < hotKeywords.size(); i++) {
							dataRepo.addHotKey(context, ((HotKeyItem) hotKeywords.get(i))
									.getKeyId(), ((HotKeyItem) hotKeywords.get(i)).getKeyType(),
									((HotKeyItem) hotKeywords.get(i)).getKeyword(),
									DateUtil.formatDate(shopLastUpdateDate));
						}
					}
				} else {
					// If the saved hot keyword time equals the update time, the cache is current
					// and is read locally. Otherwise the old rows are cleared and the list is
					// fetched and saved again under the new stamp.
					if (shopLastUpdateDate.compareTo(dataRepo.getHotKeyTime()) == 0) {
						hotKeywords = dataRepo.getHotKeys();
					} else {
						dataRepo.clearHotKeys();
						hotKeywords = ApiResponseParser.getLastLuckyLots(userId,
								version, "80", context);
						if (hotKeywords != null && hotKeywords.size() > 0) {
							for (int i = 0; i < hotKeywords.size(); i++) {
								dataRepo.addHotKey(context, ((HotKeyItem) hotKeywords
										.get(i)).getKeyId(), ((HotKeyItem) hotKeywords.get(i)).getKeyType(),
										((HotKeyItem) hotKeywords.get(i)).getKeyword(),
										DateUtil.formatDate(shopLastUpdateDate));
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// 消息
			Message msg = resultHandler.obtainMessage();
			resultHandler.sendMessage(msg);
		}
	}

	/**
	 * Shows the keyword of each item; every element must be a HotKeyItem, since getView casts to
	 * it.
	 */
	public class HotKeyAdapter extends BaseAdapter {
		private List items = new ArrayList();
		private Context context = null;
		private LayoutInflater inflater;
		private ViewHolder holder = null;

		public HotKeyAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Stores the caller's list object itself and asks the grid to redraw.
		 */
		public void setItems(List items) {
			this.items = items;
			this.notifyDataSetChanged();
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int i) {
			return items.get(i);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row when one is passed in and finds its text view through the
		 * ViewHolder tag; only a new row is inflated and tagged.
		 */
		public View getView(int i, View view, ViewGroup viewgroup) {
			HotKeyItem ho = (HotKeyItem) getItem(i);

			// 创建一个view，并且将其属性与search_grid_item联系起来
			if (view == null) {
				view = inflater.inflate(R.layout.search_grid_item, null);
				holder = new ViewHolder();
				holder.keywordText = (TextView) view
						.findViewById(R.id.txt_hotkey);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// 填充数据
			holder.keywordText.setText(ho.getKeyword());
			return view;
		}

		private class ViewHolder {
			TextView keywordText;
		}
	}
}
