/*
 * Shows a pull-to-refresh list of forum topics along with a separate set of pinned items. The
 * first page is requested from BBSIntentService with direction "0", an empty time and pageSize as
 * the count, and it arrives as an "action_info" broadcast that MessageReceiverInfo turns into the
 * list. After that, RefreshTask reloads the newest page and replaces the list, while LoadMoreTask
 * fetches the page after lastTime and appends it. The linked list items, the firstTime and
 * lastTime cursors, and the userId and bandFlag handed to BbsFeedAdapter are shared by the
 * receiver, both tasks and the activity-result callbacks. Header and footer pulls post their
 * starters 800 ms later.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.adapter.BbsFeedAdapter;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.BbsPost;
import com.solmeria.model.ItemGroups;
import com.solmeria.model.MyParcelableBBSlist;
import com.solmeria.model.MyParcelableBBStop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class newBBSTabFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, com.pelvarex.ActivityResultListener {
	
	PullToRefreshView refreshView;
	ListView listView;
	BbsFeedAdapter adapter;
	ImageLoader imageLoader;
	
	String userId = "0";

	String sid;

	String version;
	
	TextView modeText;

	/**
	 * A LinkedList because results are inserted with addFirst; the adapter is always given this
	 * same list.
	 */
	LinkedList items = new LinkedList();
	
	/**
	 * The page fetched by LoadMoreTask; onPostExecute sets it to null once appended, so a later
	 * empty fetch appends nothing.
	 */
	List pageItems = new ArrayList();

	List refreshItems = new ArrayList();
	
	/**
	 * Pinned items taken from the secondary group of a refresh or from the "top" parcelable of a
	 * broadcast.
	 */
	List topItems = new ArrayList();
	
	LinearLayout topLayout;
		
	protected TextView headerTitle;

	protected ImageView headerIcon;
	
	LinearLayout popLayout;
	
	ImageView writeButton;
	
	ImageView popIcon;

	RelativeLayout titleLayout;

	com.solmeria.customerControl.Dialog.ConfirmCancelDialog bandDialog = null;

	public HashMap settings;
	
	/**
	 * Sent as the request count, and also the most items a list may hold for firstTime and
	 * lastTime to be updated.
	 */
	private int pageSize = 15;

	/**
	 * Cursor sent with each load-more request, set to the time of the last item received.
	 */
	private String lastTime = "0";
	
	private String firstTime = "0";
	
	com.solmeria.customerControl.TipsLoadingDialog loadingDialog;

	Handler uiHandler = new Handler();
	
	/**
	 * Counted up for each item LoadMoreTask receives and reset to 0 after each append.
	 */
	int loadedCount = 0;

	RefreshTask refreshTask;

	LoadMoreTask loadMoreTask;
	
	private MessageReceiverInfo receiver;
	
	String bandStatus = "0";

	String bandFlag = "0";
	
	/**
	 * Static, so every instance of this fragment shares the width and SDK level last read in
	 * onCreateView.
	 */
	static int screenWidth = 0;
	
	Context appContext;

	static int sdkVersion;		
	
	public Boolean checkNetworkOrWarn() {
		if (isNetworkAvailable(appContext)) {
			return true;
		}
		ToastUtils.showToast(appContext, "无法连接到网络,请检查网络设置");
		return false;
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		   // Re-reads the stored user id on every resume, so a login made elsewhere is picked up;
		   // an empty stored value keeps the current id.
		   settings = AppPrefs.getUserId(appContext);
	    	if (settings.get("userid") != null && "" != settings.get("userid")){    		
	    		userId = (String)settings.get("userid");
	    	}		
		((newMainTab) getActivity()).setResultListener((com.pelvarex.ActivityResultListener) this);
	}
	
	 @Override  
	   public void onAttach(Activity activity) {  
	    super.onAttach(activity);  
	   }  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	//	取参数
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		// Arguments are optional; without them, userId keeps "0" until the stored id replaces it,
		// while version and sid stay null.
		if (bundle != null) {
			userId = bundle.getString("userid");
			version = bundle.getString("version");
			sid = bundle.getString("sid");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bbslist, container, false);
		// appContext must be set first, since every step below uses it.
		appContext = getActivity();
		// Runs before initBbsViews because the adapter is built with bandFlag.
		loadBandStatus();
		screenWidth = ImageUrlUtils.getActivityWidth(appContext);
		sdkVersion = Build.VERSION.SDK_INT;
		initBbsViews(view);
		   settings = AppPrefs.getUserId(appContext);
	    	if (settings.get("userid") != null && "" != settings.get("userid")){    		
	    		userId = (String)settings.get("userid");
	    	}
		if(checkNetworkOrWarn()){
			loadingDialog = new com.solmeria.customerControl.TipsLoadingDialog(appContext);
			loadingDialog.show();
			Intent msgIntent = new Intent(appContext, BBSIntentService.class);
			msgIntent.putExtra("userid", userId);
			msgIntent.putExtra("version", version);
			// Direction "0" with an empty time asks for the newest page; the loading dialog stays
			// up until the broadcast result is handled.
			msgIntent.putExtra("UpDown", "0");
			msgIntent.putExtra("LastTime", "");
			msgIntent.putExtra("ReqNum", String.valueOf(pageSize));
			appContext.startService(msgIntent);
		}
		// The receiver is registered whether or not the request was sent, which keeps it paired
		// with the unregister call in onDestroyView.
		IntentFilter mainFilter = new IntentFilter();
		mainFilter.addAction("action_info");
		receiver = new MessageReceiverInfo();
		appContext.registerReceiver(receiver, mainFilter);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		if (loadingDialog != null){
			loadingDialog.dismiss();
		}
		// Unregisters the receiver registered in onCreateView, so broadcasts stop reaching a
		// destroyed view.
		appContext.unregisterReceiver(receiver);
		receiver.clearAbortBroadcast();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Clears the shared list, signals refreshHandler, ends any running header or footer
		// refresh and cancels both tasks before the fragment goes away.
		if (items != null){
			items.clear();
		}
		refreshHandler.sendEmptyMessage(1);
		if (this.refreshView != null) {
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
		}
		if (this.refreshTask != null){
			refreshTask.cancel(true);
		}
		if (this.loadMoreTask != null){
			loadMoreTask.cancel(true);
		}
		super.onDestroy();
	}
	
	public void initBbsViews(View view){
		   refreshView = (PullToRefreshView)view.findViewById(R.id.main_pull_refresh_view);
		   topLayout = (LinearLayout)view.findViewById(R.id.bbs_top);
		   popIcon = (ImageView)view.findViewById(R.id.layout_popwindow);
		   modeText = (TextView)view.findViewById(R.id.newsfeed_mode_text);
		   titleLayout = (RelativeLayout)view.findViewById(R.id.layout_title);
		   modeText.setOnClickListener(new MyBbsClickListener(this));
		   titleLayout.setOnClickListener(new MyBbsClickListenerAlt(this));

		   writeButton = (ImageView)view.findViewById(R.id.write_txt);
		   writeButton.setOnClickListener(new BBSTabPublishClickListener(this));
		   listView = (ListView)view.findViewById(R.id.bbs_lists);
		imageLoader = ImageLoader.getInstance();
		if (imageLoader != null) {
			// The two true flags pause image loading both while scrolling and while flinging.
			listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, true, true));
		}
		adapter = new BbsFeedAdapter(appContext, userId, version, bandFlag, imageLoader);
		listView.setAdapter(adapter);
		
		refreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener)this);
		refreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener)this);
	}
	
	private void loadBandStatus() {
		   settings = AppPrefs.getBanduser(appContext);
	    	if (settings.get("banduser") != null && "" != settings.get("banduser")){    		
	    		bandStatus = (String)settings.get("banduser");
	    		// bandFlag becomes "1" only when the stored value is "1"; any other stored value
	    		// is kept in bandStatus while bandFlag stays "0".
	    		if (bandStatus.equals("1")){
	    			bandFlag = "1";
	    		}
	    	}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Both pulls wait 800 ms before their starter runs on the view's thread.
		refreshView.postDelayed(new FragmentTaskBStarter(this), 800);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new PinnedTaskStarter(this), 800);
	}
	
	private Handler refreshHandler = new DismissProgressHandler(this);
	
	private Handler messageHandler = new PinnedTopicsHandler(this);
	
	class LoadMoreTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Direction "1" with lastTime as the cursor asks for the page that follows the
				// items already shown.
				ItemGroups items = ApiResponseParser.getTopicPage(userId, version, "1", lastTime, String.valueOf(pageSize), appContext);
				if (items != null && items.getPrimaryItems() != null && items.getPrimaryItems().size() > 0){
					pageItems = items.getPrimaryItems();
					if (pageItems != null && pageItems.size() > 0){
						for (int i=0; i < pageItems.size(); i++){
							loadedCount = loadedCount + 1;
							// Only the final item's time is kept, so after 15 items loadedCount is
							// 15 and lastTime holds item 14's time.
							if (i == pageItems.size() - 1){
								lastTime = ((BbsPost)pageItems.get(i)).getLastTime();
								Log.e("最后时间", lastTime);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void rst) {			
			if (pageItems != null && pageItems.size() > 0){
				// Runs on the main thread, where the fetched page is appended to the end of the
				// shared list and the adapter is refreshed with it.
				newBBSTabFragment.this.items.addAll(pageItems);
				newBBSTabFragment.this.adapter.updateItems(items, userId, bandFlag);
				pageItems = null;
			}
			refreshView.onFooterRefreshComplete();
			loadedCount = 0;
		}
	}
	
	class RefreshTask extends AsyncTask<Void, Void, Void> {
		final newBBSTabFragment outer = newBBSTabFragment.this;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The local ItemGroups shadows the field items; only refreshItems and topItems
				// carry results out to onPostExecute and messageHandler.
				ItemGroups items = ApiResponseParser.getTopicPage(userId, version, "0", "", String.valueOf(pageSize), appContext);
				if (items != null && items.getPrimaryItems() != null && items.getPrimaryItems().size() > 0){
					refreshItems = items.getPrimaryItems();
					topItems = items.getSecondaryItems();
					// Sent from the background thread, so messageHandler works on topItems before
					// onPostExecute has rebuilt the list.
					messageHandler.sendEmptyMessage(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void rst) {			
			if (refreshItems != null && refreshItems.size() > 0){
				if (newBBSTabFragment.this.items != null){
					newBBSTabFragment.this.items.clear();
					uiHandler.post(new BbsRefreshRunnable(this));
				}
				// Walking backwards with addFirst keeps the server order: [A, B, C] inserts C,
				// then B, then A, giving [A, B, C].
				for (int i = refreshItems.size() - 1; i >= 0; i--) {
					newBBSTabFragment.this.items.addFirst(refreshItems.get(i));
				}
				if (newBBSTabFragment.this.items != null && newBBSTabFragment.this.items.size() > 0){
					// With pageSize 15, a list of 15 or fewer sets firstTime from the first item
					// and lastTime from the last one, where the loop breaks on its first pass; a
					// longer list leaves both cursors unchanged.
					if (newBBSTabFragment.this.items.size() <= pageSize){
						firstTime = ((BbsPost)newBBSTabFragment.this.items.get(0)).getLastTime();
						for (int i = newBBSTabFragment.this.items.size() - 1; i >= 0; i--){
							if (i == newBBSTabFragment.this.items.size() - 1){
								lastTime = ((BbsPost)newBBSTabFragment.this.items.get(i)).getLastTime();
								break;
							}
						}
					}
				}
				newBBSTabFragment.this.adapter.updateItems(items, userId, bandFlag);
				// Reset to null so a later refresh that returns nothing skips the rebuild.
				refreshItems =null;
			}
			refreshView.onHeaderRefreshComplete();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
//		解析结果，刷新当前列表list
		   switch (requestCode) {
		   // Only request 2 with result 3 and an "isok" extra equal to "ok" triggers a full
		   // refresh.
		   case 2:
		    if (resultCode == 3) {
		     if (data != null){
		      String oks = data.getStringExtra("isok");
		      if (oks.equals("ok")){
		    	   settings = AppPrefs.getUserId(appContext);
		    	    	if (settings.get("userid") != null && "" != settings.get("userid")){    		
		    	    		userId = (String)settings.get("userid");
		    	    	}
		    	    	settings = AppPrefs.getBanduser(appContext);
		    	    	if (settings.get("banduser") != null && "" != settings.get("banduser")){    		
		    	    		// Unlike loadBandStatus, this copies the stored value as it is into
		    	    		// bandFlag.
		    	    		bandFlag = (String)settings.get("banduser");
		    	    	}
		    			refreshTask = new RefreshTask();
		    			refreshTask.execute(new Void[]{null});
		    		}
		      }
		     }
		    break;
		   }
	}

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 4) {
		    if (resultCode == 1) {
		     if (data != null){
		      String isband = data.getStringExtra("isband");
		      // Applies only while the stored band status is still "0" and the returned "isband"
		      // is not "0"; the adapter is updated in place with no refetch.
		      if (!isband.equals("0") && bandStatus.equals("0")){
		    	    bandFlag = isband;
			    	   settings = AppPrefs.getUserId(appContext);
			    		if (settings.get("userid") != null && "" != settings.get("userid")){    		
			    		userId = (String)settings.get("userid");
			    	    }
			       adapter.updateUser(userId, bandFlag);
		    	   }
		 }
		}
	  }
	}
	
	public class MessageReceiverInfo extends BroadcastReceiver {

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        // The list is cleared on every broadcast before the action is checked.
	        if(items != null){
				items.clear();
		 	  }
	        String action = intent.getAction();
	        if(action.equals("action_info"))
	        {
	       	  Bundle bundle = intent.getExtras();
	       	  MyParcelableBBSlist parcelableItems = bundle.getParcelable("bbslist");
				List list = parcelableItems.getItems();
				if (list != null && list.size() > 0){
			      // Same reverse addFirst as RefreshTask, so the broadcast list keeps its order.
			      for (int i = list.size() - 1; i >= 0; i--) {
						items.addFirst(list.get(i));
					}
				}
				MyParcelableBBStop topList = bundle.getParcelable("top");
				topItems = topList.getItems();
				messageHandler.sendEmptyMessage(1);
				if (items != null && items.size() > 0){
					if (items.size() <= pageSize){
						firstTime = ((BbsPost)items.get(0)).getLastTime();
						for (int i = items.size() - 1; i >= 0; i--){
							if (i == items.size() - 1){
								lastTime = ((BbsPost)items.get(i)).getLastTime();
								break;
							}
						}
					}				
				adapter.updateItems(items, userId, bandFlag);
				}else{
					ToastUtils.showToast(context, "网速不给力哦~");
				}
				// Sent for both results, so the step that follows the initial load runs whether or
				// not items arrived.
				refreshHandler.sendEmptyMessage(1);
	        }
	  }
	}
}
