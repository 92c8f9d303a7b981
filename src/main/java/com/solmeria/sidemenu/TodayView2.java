/*
 * Pages TodayItem entries into a PullGridView through AsyncTask subclasses that share the items
 * list and the id cursors. onRefresh starts a NewerLoadTask, which sleeps two seconds, asks for
 * items newer than newestId and puts them at the head of the list. onLoadMore starts an
 * OlderLoadTask, which asks for items older than oldestId and appends them. Each task fetches in
 * doInBackground and then, in onPostExecute on the main thread, passes the list to the adapter and
 * ends the grid's refresh.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.os.AsyncTask;

import com.solmeria.adapter.TodayAdapter;
import com.solmeria.base.BaseActivity;
import com.solmeria.customerControl.PullGridView;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.TodayItem;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;

public class TodayView2 extends BaseActivity implements PullGridView.OnRefreshListener {
	PullGridView gridView;
	private NewerLoadTask newerTask;
	private Context context;
	private String newestId;
	private String oldestId;
	
	private LinkedList<TodayItem> items;
	
	private int pageSize;
	
	private TodayAdapter adapter;
	int newCount;
	private OlderLoadTask olderTask;

	@Override
	public void onRefresh() {
		newerTask = new NewerLoadTask();
		// The Void[] is passed through as the varargs array, which is why doInBackground can cast
		// its argument back to Void[].
		newerTask.execute(new Void[]{null});
	}

	class NewerLoadTask extends AsyncTask<Object, Object, Object>{

		@Override
		protected Object doInBackground(Object... arg0) {
			return loadNewerItems((Void[]) arg0);
		}
		@Override
		protected void onPostExecute(Object result) {
			// loadNewerItems always returns null, so the cast to Void always succeeds.
			onNewerLoaded((Void)result);
			
		}
		protected Void loadNewerItems(Void... params) {
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
			try {

					ArrayList<TodayItem> localArrayList = (ArrayList<TodayItem>) ApiResponseParser
							.getTodayProducts("2", newestId,
									String.valueOf(pageSize), context);

					if (localArrayList != null && (localArrayList.size() > 0)) {
						// Backward iteration with addFirst keeps the reply's order: [A, B, C]
						// inserts C, B, A, leaving A, B, C at the head, and newestId ends as A's
						// id.
						for (int i = localArrayList.size() - 1; i >= 0; i--) {
							TodayItem localDrugItem = localArrayList
									.get(0);
							newestId = localDrugItem.getId();
							items.addFirst(localArrayList.get(i));
						}
					}
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			return null;
		}
		
		/**
		 * Runs on the main thread after the fetch, so the adapter is updated and the grid refresh
		 * is ended even when nothing arrived.
		 */
		protected void onNewerLoaded(Void params) {
			adapter.setItems(items);
			gridView.onRefreshComplete();
		}
	}
	
	class OlderLoadTask extends AsyncTask<Object, Object, Object>{

		@Override
		protected Object doInBackground(Object... arg0) {
			return loadOlderItems((Void[]) arg0);
		}
		@Override
		protected void onPostExecute(Object result) {
			onOlderLoaded((Void)result);
			
		}
		protected Void loadOlderItems(Void... params) {
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
			try {
					ArrayList<TodayItem> list = (ArrayList<TodayItem>) ApiResponseParser
							.getTodayProducts("1", oldestId,
									String.valueOf(pageSize), context);

					if (list != null && (list.size() > 0)) {
						// Iterating from the end with add reverses the reply: [A, B, C] is
						// appended as C, B, A. oldestId is set on the first pass, where i is the
						// last index, so it takes C's id.
						for (int i = list.size() - 1; i >= 0; i--) {
							items.add(list.get(i));
							if (i == list.size() - 1) {
								oldestId = list.get(i).getId();
							}
						}
					}
				
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			return null;
		}
		
		/**
		 * Either branch ends the grid's refresh; newCount is then set to 0.
		 */
		protected void onOlderLoaded(Void params) {
			adapter.setItems(items);
			if (newCount == 0) {
				gridView.onRefreshComplete();
			} else {
				gridView.onRefreshComplete();
			}
			newCount = 0;
		}
	}

	@Override
	public void onLoadMore() {
		olderTask = new OlderLoadTask();
		olderTask.execute(new Void[]{null});
	}
}
