/*
 * Shows a product feed with ads that can grow at both ends. products holds the rows and items
 * holds the ad list, and both go to adapter.setData. After the first load, ResultHandler records
 * the first and last cursors in oldestId and newestId and registers pull-to-refresh and load-more.
 * A refresh runs OlderLoadThread, which fetches before oldestId and prepends through
 * AppendHandler; a load-more runs NewerLoadThread, which fetches after newestId and appends
 * through RefreshHandler. Each thread builds its own page list and hands it over in Message.obj,
 * so neither thread touches products directly.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelvarex.MainActivity;
import com.pelvarex.R;
import com.solmeria.ServicesTask.MainService;
import com.solmeria.adapter.ProductListAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.RefreshListView;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.Product;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class MeimeiView extends BaseActivity implements RefreshListView.OnLoadMoreListener, RefreshListView.OnRefreshListener{
	Context context;
	LoadStateView statusView;
	OlderLoadThread olderHandler;
	NewerLoadThread newerThread;
	RefreshHandler newerHandler;
	AppendHandler detailList;
	ResultHandler resultHandler;
	public LinearLayout mainLayout;
	private ProductListAdapter adapter;
	private Button leftButton;
	private RefreshListView listView;
	List items = new ArrayList();
	/**
	 * A LinkedList: AppendHandler inserts older pages at index 0, and RefreshHandler appends newer
	 * ones at the end.
	 */
	LinkedList products = new LinkedList();
	int pageSize = 8;
	/**
	 * Cursors of the newest and oldest loaded rows; each stays "0" until ResultHandler or a thread
	 * sets it.
	 */
	private String newestId = "0";
	private String oldestId = "0";
	private int loadedCount= 0;
	int newItemCount= 0;
	int pendingCount= 0;
	public MeimeiView(Context context){
		this.context = context; 
	}
	
	public void initView() {
		view = LayoutInflater.from(context).inflate(
				R.layout.meimeiproduct, null);
		
		mainLayout = (LinearLayout)view.findViewById(R.id.mainweixin);
		listView =  (RefreshListView)view.findViewById(R.id.meimei_list);
		leftButton = (Button)view.findViewById(R.id.class_leftButton);
		statusView = (LoadStateView) view.findViewById(R.id.downloadStatusBox);
		statusView.setRetryListener(new MeimeiViewClick(this));
		adapter = new ProductListAdapter(this.context,products);
		listView.setAdapter(adapter);
		listView.initState();
		leftButton.setOnClickListener(new MeimeiViewSecondClick(this));
		listView.setOnTouchListener(new MeimeiViewTouchListener(this));
		ActivityStackControlUtil.addActivity(this);
		resultHandler = new ResultHandler();
		loadData();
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
	public void loadData(){

		statusView.showLoading();
		ExecutorService executor = Executors.newFixedThreadPool(3);
		executor.execute(new MeimeiViewLoadTask(this));
		executor.shutdown();

	}
	/**
	 * Checks the network through MainActivity.instance. When there is none, it shows the no-signal
	 * dialog and returns false, and both callers then close their list spinner without starting a
	 * thread.
	 */
	public Boolean ensureService(){
		if(isNetworkAvailable(MainActivity.instance)){
			return true;
		}else{
			MainService.showNoSignalDialog(MainActivity.instance);
			return false;
		}
	}
	@Override
	public void onRefresh() {
		
		if(!ensureService()){
			listView.onRefreshComplete();
			return;
		}
		olderHandler = new OlderLoadThread();
		// Created before start because OlderLoadThread sends its page to detailList when it
		// finishes.
		detailList = new AppendHandler();
		olderHandler.start();
			
	}
	@Override
	public void onLoadMore() {
		if(!ensureService()){
			listView.onLoadMoreComplete(false);
			return;
		}
		newerThread = new NewerLoadThread();
		newerHandler = new RefreshHandler();
		newerThread.start();
		
	}
	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An empty page adds nothing, but the handler still runs so the load-more spinner is
			// closed. newItemCount, counted in the thread, picks the true or false flag.
			products.addAll((List) msg.obj);

			//判断数据是否为空
			if(products!=null && products.size()>0){
				adapter.setData(products, items);
			}
			if (newItemCount == 0)
				listView.onLoadMoreComplete(true);
			else 
				listView.onLoadMoreComplete(false);

			newItemCount = 0;

		
		}
	}
	
	class ResultHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			//判断数据是否为空
			if(products!=null && products.size()>0){
				listView.onDataLoaded(); 
				// Cursors are read only when the first load holds at most pageSize rows. For 5
				// rows, oldestId comes from index 0 and newestId from index 4; 9 rows with
				// pageSize 8 leave both unchanged.
				if(products.size()<=pageSize){
					for(int i = 0;i<products.size();i++){
						if(i==0){
							//取第一个值
							Product nd = (Product)products.get(0);
							oldestId = nd.getCursor();
						}
					}
					for(int i = products.size()-1;i>=0;i--){
						if(i==products.size()-1){
							//取最后一个值
							Product nd = (Product)products.get(i);
							newestId = nd.getCursor();
							break;
						}
					}
					
					
				}						
				adapter.setData(products,items);		
				// Both listeners are registered only after a non-empty first load, so neither
				// direction can page before rows are shown.
				listView.setOnRefreshListener(MeimeiView.this);
				listView.setOnLoadMoreListener(MeimeiView.this);
			}else{
				Toast.makeText(context, "没有数据返回", Toast.LENGTH_SHORT).show();
				statusView.showError();
			}
			statusView.hideLoading();	
		}
		
	}
	class AppendHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			products.addAll(0, (List) msg.obj);
			//判断数据是否为空
			if(products!=null && products.size()>0){				
				adapter.setData(products,items);
			}
			
			// Also called when the page is empty or the fetch failed, so the pull-to-refresh
			// header is closed in those cases too.
			listView.onRefreshComplete();
		}
	}


	class OlderLoadThread extends Thread {
		@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
		public void run() {
			LinkedList page = new LinkedList();
			try {
				// Each fetch waits 2000 ms first; an interrupt is only printed and the fetch goes
				// on.
				Thread.sleep(2000);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			try {
				// The ad list is fetched again with every page and replaces items, which the
				// handler then passes to setData along with products.
				items = ApiResponseParser.getAdList(context);
				// Passes "2" with oldestId, where NewerLoadThread passes "1" with newestId. A
				// JSONException is only printed and leaves page empty, which is still sent.
				ArrayList templist = (ArrayList) ApiResponseParser.getProductListPage("2", oldestId, String.valueOf(pageSize),context);
				if(templist!=null && templist.size()>0){
					// Walking backwards with addFirst keeps the page order. For [a,b,c] it inserts
					// c, then b, then a, and AppendHandler puts [a,b,c] before the old rows on the
					// UI thread. oldestId is set to a's id on every pass.
					for(int i = templist.size()-1;i>=0;i--){
						Product nd = (Product)templist.get(0);
						oldestId = nd.getCursor();
						page.addFirst((Product)templist.get(i));
						
					}
					
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Message message = detailList.obtainMessage();
			message.obj = page;
			detailList.sendMessage(message);

		}
	}
	class NewerLoadThread extends Thread{
		@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
		public void run() {
			LinkedList page = new LinkedList();

			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			try {
				items = ApiResponseParser.getAdList(context);
				ArrayList templist = (ArrayList) ApiResponseParser.getProductListPage("1", newestId, String.valueOf(pageSize),context);
				if(templist!=null && templist.size()>0){
					// The page is appended in the server's order, by RefreshHandler on the UI
					// thread. For [a,b,c] it appends a, b, c, and newestId becomes c's id.
					for(int i = 0;i<templist.size();i++){
						// newItemCount ends equal to the number of rows in the page, for example 8
						// for a full page, and RefreshHandler reads it after this message arrives.
						newItemCount++;
						page.add((Product)templist.get(i));
							if(i==templist.size()-1){
								//取最后一个值
								Product nd = (Product)templist.get(i);
								newestId = nd.getCursor();
							}
						
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Message message = newerHandler.obtainMessage();
			message.obj = page;
			newerHandler.sendMessage(message);

		}
	}
}
