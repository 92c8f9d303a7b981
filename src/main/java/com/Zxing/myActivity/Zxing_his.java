/*
 * Shows the scan history as a paged list. onCreate reads the version and user id from the intent,
 * sets up the list and buttons, and starts a LoadHistoryTask. Each task fetches one page from the
 * local store in the background, keyed by the lastRecordId left by the previous page.
 * onPostExecute then appends that page to the adapter and decides from its size whether more pages
 * remain. onLoadMore starts the next task, and onDestroy cancels any task still running.
 */
package com.Zxing.myActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.pelvarex.R;
import com.solmeria.adapter.ScanHistoryAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.RefreshListViewnohead;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.model.LoginRecord;

import java.util.ArrayList;
import java.util.List;

public class Zxing_his extends BaseActivity implements View.OnClickListener,
		RefreshListViewnohead.OnLoadMoreListener, RefreshListViewnohead.OnLoadMoreListener2 {
	// 声明Activity的变量
	private Context context;

	String version;
	String userId;

	com.solmeria.logic.LocalDataStore historyLogic;
	List historyList = new ArrayList();
	ScanHistoryAdapter adapter;
	LoadHistoryTask loadTask;
	/**
	 * Counts the records of the page just fetched; onPostExecute compares it with pageSize and
	 * then resets it to zero.
	 */
	int loadedCount = 0;
	/**
	 * Paging cursor sent to the store: it starts at "0" and becomes the username field of the last
	 * record of each fetched page.
	 */
	private String lastRecordId = "0";
	/**
	 * Kept as a string for the store call and parsed to an int for the last-page check.
	 */
	String pageSize = "10";

	RefreshListViewnohead listView;
	int scrollPosition = 0;
	int pageStart;
	int lastPosition = 0;

	private Button backButton;
	private Button homeButton;

	LoadStateView loadStateView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zxing_his);
		context = this;

		readIntentExtras();
		historyLogic = MyApp.logic;

		initViews();

		loadStateView.showLoading();
		loadTask = new LoadHistoryTask();
		loadTask.execute((Void) null);

		ActivityStackControlUtil.addActivity(this);

	}

	private void readIntentExtras() {
		// 开始读取传递的值
		Intent oIntent = this.getIntent();
		Bundle bundle = oIntent.getExtras();
		// The launching intent must carry extras; without them getExtras() returns null and these
		// reads throw.
		version = bundle.getString("version");
		userId = bundle.getString("userid");
	}

	public void initViews() {

		listView = (RefreshListViewnohead) this.findViewById(R.id.zxing_list);
		loadStateView = (LoadStateView) this
				.findViewById(R.id.downloadStatusBox);

		backButton = (Button) this.findViewById(R.id.btn_back);
		homeButton = (Button) this.findViewById(R.id.btn_home);
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

		adapter = new ScanHistoryAdapter(context, historyList);

		listView.setAdapter(adapter);
		listView.hideFooterView();
		listView.setOnScrollListener(new LoadMoreScrollListener(this));

		listView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Zxing_his.this.finish();
		}
		return false;

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {

		if (historyList != null) {
			historyList.clear();
		}

		loadStateView.hideLoading();
		if (loadTask != null) {
			// Cancelling stops a running fetch from reaching onPostExecute once the views are
			// gone.
			loadTask.cancel(true);
		}

		ActivityStackControlUtil.removeActivity(this);

		super.onDestroy();
	}

	@Override
	public void onClick(View oView) {

		switch (oView.getId()) {

		case R.id.btn_back:

			Zxing_his.this.finish();
			((Activity) context).overridePendingTransition(R.anim.open_main,
					R.anim.close_next);
			break;

		case R.id.btn_home: {

			Zxing_his.this.finish();
			((Activity) context).overridePendingTransition(R.anim.open_main,
					R.anim.close_next);
		}
			break;
		default:
			break;
		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

		loadTask = new LoadHistoryTask();
		loadTask.execute((Void) null);

	}

	class LoadHistoryTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			// Each run replaces historyList with only the new page, which onPostExecute then
			// passes to addItems.
			historyList = historyLogic.getZxingCodes(
					pageSize, lastRecordId);

			if (historyList != null && historyList.size() > 0) {

				// Only the last element sets the cursor; every element adds one to loadedCount, so
				// it ends equal to the page length.
				for (int i = historyList.size() - 1; i >= 0; i--) {
					if (i == historyList.size() - 1) {

						LoginRecord checklastRecordId = (LoginRecord) historyList
								.get(i);
						lastRecordId = checklastRecordId.getUsername();
					}
					loadedCount++;

				}
			}

			return null;
			// 耗时的病方法，运行在后台线程
		}

		@Override
		protected void onPostExecute(Void param) {

			if (historyList != null && historyList.size() > 0) {
				scrollPosition = 0;

				listView.onRefreshComplete();
				adapter.addItems(historyList);

				listView.setOnLoadMoreListener(Zxing_his.this);
				// Fewer rows than a full page, for example 7 of 10, marks the end, which turns off
				// further loading and hides the footer.
				if (loadedCount < Integer.parseInt(pageSize)) {
					// 已经到达底部
					listView.setLoadFinished(true);
					listView.hideFooterView();
				} else {
					listView.setLoadFinished(false);
				}

				loadedCount = 0;
				// 　取消掉第一行，且移动到pageStart位置
				listView.setSelection(lastPosition - pageStart + 1);
			} else {
				// An empty page after ten or more rows means the end was reached; with fewer rows
				// it reports that there is no history at all.
				if (listView.getCount() >= 10) {

					ToastUtils.showToast(context, "已经到底啦 ~");

					// 通知listview，已经到达底部
					listView.setLoadFinished(true);
					listView.hideFooterView();
				} else {

					ToastUtils.showToast(context, "没有历史扫描记录 ~");
				}
			}
			loadStateView.hideLoading();
		}
	}

}
