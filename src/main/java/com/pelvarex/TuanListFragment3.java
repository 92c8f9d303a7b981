/*
 * Shows a pull-to-refresh list of DealRecord entries fetched page by page through
 * ApiResponseParser.getTuanList. When the network is up, onCreateView creates ResultHandler and
 * hands TuanListFragment3InitialLoadRunnable to a thread pool. ResultHandler runs on the main
 * thread, sets the paging cursors from items and fills the adapter. A footer pull posts
 * DelayedLoadRunnable, whose LoadOlderTask requests type "1" with oldestId and appends the page.
 * LoadNewerTask requests type "2" with newestId and prepends the page. Both tasks fill a buffer
 * field on a worker thread and merge it into the shared items list in onPostExecute on the main
 * thread.
 */
package com.pelvarex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.adapter.GroupBuyAdapter;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.DealRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class TuanListFragment3  extends  Fragment  implements PullToRefreshView.OnHeaderRefreshListener,  PullToRefreshView.OnFooterRefreshListener{

	PullToRefreshView pullToRefreshView;
    ListView  listView;

    GroupBuyAdapter adapter;

    Context context;
    String version;
    String sid;
    /**
     * Default used until onCreate or setParams replaces it; onCreate takes the argument value even
     * when the key is absent, which Bundle.getString returns as null.
     */
    String userId = "0";
    
    /**
     * Passed unchanged as the sort parameter of every getTuanList request.
     */
    String sortType = "3";

    /**
     * The list the adapter shows: newer pages go in at the head, older pages at the tail, and the
     * whole list is handed to the adapter after each change.
     */
    LinkedList  items  = new LinkedList();

     /**
      * Written by doInBackground on a worker thread and read by onPostExecute on the main thread,
      * which sets it to null once merged.
      */
     List loadedOlderItems = new ArrayList();      //后面获取数据
    List loadedNewerItems = new ArrayList();      //前面取数据

    LoadOlderTask  loadOlderTask;
    LoadNewerTask  loadNewerTask;

    int pageSize = 10;
    /**
     * Paging cursors are the getIndexValue() values of the tail and head items. Both stay "0" until a
     * page has arrived.
     */
    private String oldestId = "0";
    private String newestId = "0";
    /**
     * Incremented once per element of an older page, so a page of 4 leaves it at 4 until
     * finishLoadOlder resets it to 0.
     */
    int newItemCount = 0;

    /**
     * Created in onCreateView only when the network check passes, so its messages are handled on
     * the main thread.
     */
    ResultHandler handler;
    LoadStateView  loadStateView;
    
    public final static String TAG = TuanListFragment3.class.getSimpleName();
    
    
    ExecutorService  executor;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        Bundle bdl = getArguments();
        if(null!= bdl) {
            version = bdl.getString("version");
            userId = bdl.getString("userid");
            sid = bdl.getString("sid");
            sortType = bdl.getString("sorttype");
            
            Log.e("排序类型", sortType);
        }
    }
    
    /**
     * Must run before onCreateView to reach the adapter, which receives userId and version once in
     * initViews; later calls still change the values sent with each request.
     */
    public void setParams(String version, String userId,String sid, String sortType) {
        this.version = version;
        this.userId = userId;
        this.sid = sid;
        this.sortType = sortType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.newtuanlist, container, false);
        initViews(view);
        
        if(ensureNetwork()) {
        	 handler=new ResultHandler();
        	startInitialLoad();
        }
        else {
        	   // With no network, no handler is created and no load starts, so only the indicator
        	   // is hidden.
        	   loadStateView.hideLoading();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	loadStateView.hideLoading();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Clears the list, ends both refresh indicators, shuts the pool and cancels the most
    	// recent older-page task; each footer pull replaces loadOlderTask, so only the last one is
    	// cancelled.
    	items.clear();
    	loadStateView.hideLoading();
    	pullToRefreshView.onHeaderRefreshComplete();
        pullToRefreshView.onFooterRefreshComplete();
    	if(null!= executor) {
    		executor.shutdown();
    	}
    	
    	if(null!= loadOlderTask) {
    		loadOlderTask.cancel(true);
    	}
    }
    
    protected void initViews(View v) {
        pullToRefreshView = (PullToRefreshView) v.findViewById(R.id.main_pull_refresh_view);
        listView = (ListView) v.findViewById(R.id.tuan_lists);

        
        // With pauseOnScroll false and pauseOnFling true, image loading pauses only while the list
        // flings.
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setOnItemClickListener(new TuanListFragment3ItemClickListener(this));
        // The adapter keeps userId and version as they are at this point.
        adapter = new GroupBuyAdapter(context, userId, version);
        listView.setAdapter(adapter);
        loadStateView = (LoadStateView) v.findViewById(R.id.downloadStatusBox);
        loadStateView.setRetryListener(new TuanListFragment3RetryClickListener(this));
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
    }
    
    
    /**
     * Returns the connectivity state and shows a toast only when offline.
     */
    public Boolean ensureNetwork() {
    	boolean isConnected = isNetworkConnected(context);

        if (!isConnected) {
            ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
        }

        return isConnected;
    }
    
    /**
     * Returns false when there is no ConnectivityManager or no active network, otherwise the
     * active network's isAvailable().
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity  = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) return false;
        else {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if(networkInfo!=null) return networkInfo.isAvailable();
        }

        return false;
    }
    
    public void startInitialLoad() {
    	loadStateView.showLoading();
    	// A new pool of 3 threads per call; shutdown() still lets the queued runnable finish but
    	// rejects new tasks, and the field lets onDestroy call shutdown again, which then has no
    	// effect.
    	executor = Executors.newFixedThreadPool(3);
    	executor.execute(new TuanListFragment3InitialLoadRunnable(this));
    	executor.shutdown();
    }
    
   
    /**
     * Each message shows the current items, or a toast and the error view when items is empty; the
     * loading indicator is hidden in both cases.
     */
    class  ResultHandler extends  Handler {
    	@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(null!= items && items.size()>0) {
                // the first page sets both paging boundaries
                if(items.size()<=pageSize) {
                    DealRecord item = (DealRecord) items.get(0);
                    newestId = item.getIndexValue();
                    // The loop starts at the last index and breaks on its first pass, so it reads
                    // only the last element.
                    for(int i=items.size()-1; i>=0; i--) {
                     if(i == items.size() -1) {
                    	 item =	(DealRecord) items.get(i);
                    oldestId = item.getIndexValue();
                     break;
                      }
                    }
                }

                adapter.setItems(items);
            }
            else {
            	  ToastUtils.showToast(context, "网速不给力哦~");
            	  loadStateView.showError();
            }

    
            loadStateView.hideLoading();
        }
    }
    
    
    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        // Waits 1000 ms, then runs OwnerTaskStarter.
        pullToRefreshView.postDelayed(new OwnerTaskStarter(this)
        , 1000);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    	// After 1000 ms, DelayedLoadRunnable replaces loadOlderTask with a new task and starts it.
    	pullToRefreshView.postDelayed(new DelayedLoadRunnable(this)
        , 1000);
    }
    
    /**
     * Requests type "1" after oldestId and appends the response in order. oldestId takes the
     * notes of the response's last element.
     */
    class LoadOlderTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return loadOlder(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finishLoadOlder(aVoid);
        }

        /**
         * Runs on the worker thread. If getTuanList throws JSONException, the buffer keeps its
         * earlier value, null after a merged page or the initial empty list, so finishLoadOlder
         * only ends the footer indicator.
         */
        protected Void loadOlder(Void... voids) {
        	try {
        		loadedOlderItems = (ArrayList) ApiResponseParser.getTuanList(userId, version, "1", oldestId, String.valueOf(pageSize), sortType,  context);
            
            if(null!= loadedOlderItems && loadedOlderItems.size()>0) {
                // For a 10-element page, the loop runs 10 times, leaving newItemCount at 10 and
                // taking the cursor from element 9.
                for(int i= 0; i<loadedOlderItems.size(); i++) {
                    newItemCount++;
                 if(i ==loadedOlderItems.size()-1) {
                    	
                    oldestId =  ((DealRecord)loadedOlderItems.get(i)).getIndexValue();   
                }
                }
            }
        	} catch (JSONException e) {
                e.printStackTrace();
            }    
        	
        	return null;
        }

        /**
         * Runs on the main thread. Setting the buffer to null stops a later failed request from
         * appending the same page twice, and the footer indicator is ended whether or not a page
         * arrived.
         */
        protected void finishLoadOlder(Void aVoid) {
        	if(null!= loadedOlderItems && loadedOlderItems.size()>0) {
       items.addAll(loadedOlderItems);
       adapter.setItems(items);
       loadedOlderItems = null;
        	}
       pullToRefreshView.onFooterRefreshComplete();
       newItemCount = 0;
        }

    }

    class LoadNewerTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return loadNewer(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finishLoadNewer(aVoid);
        }

        /**
         * On a non-empty page the first element becomes newestId, so the head of the list marks
         * the next type "2" request; on JSONException newestId stays the same.
         */
        protected Void loadNewer(Void... voids) {
        	try {
            loadedNewerItems = (ArrayList) ApiResponseParser.getTuanList(userId,version, "2", newestId , String.valueOf(pageSize), sortType, context);
            if(null!= loadedNewerItems && loadedNewerItems.size()>0) {
       	 DealRecord item = (DealRecord)loadedNewerItems.get(0);
       	 newestId = item.getIndexValue();
            }
        	} catch (JSONException e) {
                e.printStackTrace();
            }
        	
        	return null;
        }

        protected void finishLoadNewer(Void aVoid) {
        	 if(null!= loadedNewerItems && loadedNewerItems.size()>0) {
					// Adding at the head keeps response order. For example, [A,B,C] ahead of [D]
					// gives [A,B,C,D].
					items.addAll(0, loadedNewerItems);
					adapter.setItems(items);
					loadedNewerItems = null;
           }
      // Ends the header indicator whether or not a page arrived.
      pullToRefreshView.onHeaderRefreshComplete();
		
  
        }

    }
    
   

}
