/*
 * Shows one tab of product search results as a pull-to-refresh list. When the network is up,
 * onCreateView creates ResultHandler and calls loadData, which hands
 * SearchProductInitialLoadRunnable to a short-lived executor. ResultHandler, when messaged, takes
 * the last item of products as lastProductId and gives the list to the adapter, or shows the error
 * state when the list is empty. Each footer pull runs a new PageLoadTask that requests a page with
 * lastProductId and sortType, then appends it on the UI thread.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.adapter.SearchProductListAdapter;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ProductItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public  class SearchProductFragment  extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

    /**
     * Comes from newsearchResultFragment.instance in onCreate; the adapter, toasts and network
     * check use it, and the row click listener casts it to Activity.
     */
    Context context;
    PullToRefreshView pullRefreshView;
	ListView listView;
	SearchProductListAdapter adapter;

    /**
     * Created only on the online path of onCreateView, so it stays null when the network was down.
     */
    ResultHandler resultHandler;

    String userId = "0";
    String version;
    String sid;
    String groupId = "0";
    String cityIds = "0";
    String isBrand;

    String keys = "";
    String filters = "";

    ExecutorService executor;
    PageLoadTask loadTask;

    /**
     * Written by the background initial load and on the UI thread. The initial load puts items at
     * the front and page loads add them at the end.
     */
    LinkedList<ProductItem> products =  new LinkedList<ProductItem>();
    /**
     * Sort value of the last shown item, sent with each page request; ResultHandler sets it on the
     * UI thread and loadPage on its worker thread.
     */
    private String lastProductId = "0";
    /** The tab's sort order, sent with every request. */
    String sortType = "1";
    /**
     * Carries one page from loadPage to showResult and becomes null once appended.
     */
    List<ProductItem> pageResults = new ArrayList<ProductItem>();
    int pageSize = 10;

    LoadStateView statusView;

    public LocalDataStore searchConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
          context = newsearchResultFragment.instance;
         Bundle args = getArguments();
         // Bundle.getString gives null for a missing key, so with arguments present every field is
         // overwritten; for example, no "cityids" makes cityIds null instead of "0".
         if(args != null)
         {
           userId = args.getString("userid");
           version = args.getString("version");
           sid = args.getString("sid");
           isBrand = args.getString("isbrand");
           groupId = args.getString("groupid");
           keys = args.getString("keys");
           cityIds = args.getString("cityids");
           filters = args.getString("fliters");

         }
          searchConfig =  newsearchResultFragment.instance.session;

	}

	@Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup     container,
        Bundle        savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.new_searchresult_tab, container, false);
        initViews(view);

        if(checkNetwork())
        {
            // Made on the UI thread so the no-argument Handler uses the main looper; handleMessage
            // therefore runs where the views can be touched.
            resultHandler = new ResultHandler();
            loadData();
        }
        else
        {
            statusView.hideLoading();
        }
        return view;
    }


	@Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

    }

	  @Override
      public void onDestroyView() {

        products.clear();
        super.onDestroyView();
        statusView.hideLoading();
      }

	 @Override
     public void onDestroy() {
       products.clear();
       super.onDestroy();
       statusView.hideLoading();
       pullRefreshView.onHeaderRefreshComplete();
       // shutdown accepts no new work but does not stop a running initial load; cancel(true)
       // interrupts the page task and suppresses onPostExecute.
       if(executor != null) executor.shutdown();
         if(loadTask != null) loadTask.cancel(true);
    }

	public void  initViews(View v)
    {
        pullRefreshView = (PullToRefreshView) v.findViewById(R.id.main_pull_refresh_view);
        listView = (ListView) v.findViewById(R.id.prod_lists);
        // Images keep loading during a touch scroll and pause only during a fling.
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        adapter = new SearchProductListAdapter(context, userId, version);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProductClickListener(this));
        statusView = (LoadStateView)v.findViewById(R.id.downloadStatusBox);
        statusView.setRetryListener(new SearchProductRetryClickListener(this));

        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);

    }

	 public Boolean checkNetwork()
    {
        if(isNetworkAvailable(context)){
            return true;
        }

        else
        {
            ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
            return false;
        }
    }

	 /**
	  * False when the connectivity service is missing or there is no active network.
	  */
	 public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        }

    }

	/**
	 * Every call builds a new two-thread pool, queues one initial-load task and shuts the pool at
	 * once; the task still runs, then the pool's threads end.
	 */
	public  void loadData()
    {
        statusView.showLoading();
        executor = Executors.newFixedThreadPool(2);
        executor.execute(new SearchProductInitialLoadRunnable(this));
        executor.shutdown();
    }

	class ResultHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);


            if(products != null && products.size() > 0)
            {
                // Only the first pass runs, with i at the last index, so this reads the final
                // item: for [A,B,C], lastProductId becomes C's sort value.
                for(int i = products.size() -1; i >= 0; i--)
                {
                    if(i == products.size() -1)
                    {
                        ProductItem p = products.get(i);
                        lastProductId = p.getSortValue();
                        break;
                    }
                }
                adapter.setProducts(products);
            }
            else
            {
                ToastUtils.showToast(context, "没有搜索结果返回~");
                statusView.showError();
                products.clear();
            }

            // Runs after either branch, so the loading indicator ends in both cases.
            statusView.hideLoading();

        }
    }
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After 1000 ms it only ends the header animation.
		pullRefreshView.postDelayed(new PullDownRunnable(this), 1000);
	}
	
	
	/**
	 * postDelayed delivers on the UI thread, which is where PageLoadTask must be created and
	 * executed.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The next page load starts 1000 ms after the pull.
		pullRefreshView.postDelayed(new PullUpRunnable(this), 1000);
	}

	/**
	 * A new instance is needed for every pull; loadPage runs off the UI thread and showResult on
	 * it.
	 */
	class PageLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return loadPage(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			showResult(result);
		}

        protected Void loadPage(Void... params) {
              try {
                         // On a JSONException pageResults keeps its previous value, null after an
                         // appended page, so showResult adds nothing.
                         pageResults = (ArrayList<ProductItem>) ApiResponseParser.searchProducts(userId, version, keys, groupId, cityIds, filters, sortType, "1", lastProductId, String.valueOf(pageSize), isBrand, context);
	            	     if(pageResults != null && pageResults.size() > 0)
	            	     {
	        	            // showResult appends a page A,B,C in order on the UI thread; the cursor
	        	            // comes from C.
	        	            for(int i = 0; i < pageResults.size(); i++)
	        		        {
                                    if(i == pageResults.size() -1)
                                    {
                                        lastProductId = pageResults.get(i).getSortValue();
                                    }
	        		        }
	            	     }
                  }
	             catch(JSONException ex)
	             {
                     ex.printStackTrace();
	             }
	             // The returned value is always null; showResult reads pageResults instead.
	             return null;
        }
        /**
         * An empty or failed page leaves the list unchanged but still ends the footer refresh.
         * Setting pageResults to null marks the page as used.
         */
        protected  void showResult(Void result)
        {

             if(pageResults != null && pageResults.size() > 0)
             {
                 products.addAll(pageResults);
                 adapter.setProducts(products);
		         pageResults = null;
             }
             pullRefreshView.onFooterRefreshComplete();
        }
    }

}
