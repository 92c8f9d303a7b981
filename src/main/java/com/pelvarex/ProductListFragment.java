/*
 * Shows the user's liked products in a swipeable, pull-to-refresh list. Liked product ids come
 * page by page from the local store. Their codes are joined into one request to ApiResponseParser,
 * and the product items it returns are kept in listItems and passed to the adapter. The first load
 * runs on a worker pool and ends in ListUpdateHandler. Pull-down runs LoadNewTask, which prepends
 * the page read from topCursor, and pull-up runs LoadMoreTask, which appends the page read from
 * bottomCursor. Views must be bound before any load, because every load ends by touching
 * statusBox, the pull view or the adapter.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmeria.adapter.LikedProductListAdapter;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshViewTouch;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ProdSelectItem;
import com.solmeria.model.ProductItem;
import com.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class ProductListFragment extends Fragment implements
        PullToRefreshViewTouch.PullDownRefreshListener, PullToRefreshViewTouch.PullUpLoadListener {
    Context context;
    /**
     * Read from the fragment arguments in onCreate and passed to the adapter and to every API
     * call; they stay null when no arguments were given.
     */
    String userId;
    String version;
    String sid;
    public LocalDataStore localStore;
    SwipeListView listView;
    LikedProductListAdapter listAdapter;
    LoadMoreTask loadMoreTask;
    LoadNewTask loadNewTask;
    /**
     * Id pages from the local store for the initial, pull-down and pull-up loads. Each page holds
     * ProdSelectItem entries, whose id serves as a cursor and whose code is sent to the API.
     */
    List moreIds = null;
    List topIds = null;
    List bottomIds = null;

    ListUpdateHandler listHandler;
    LoadStateView statusBox;
    /**
     * Current list contents. The adapter receives this same list after every change, and the list
     * is emptied when the fragment is destroyed.
     */
    LinkedList listItems = new LinkedList();
    /**
     * Results of the latest pull-up and pull-down fetch. They are written on a background thread,
     * read in onPostExecute, and set to null once merged.
     */
    List moreItems = new ArrayList();
    List newItems = new ArrayList();
    /**
     * Number of ids requested per page from the local store.
     */
    private int pageSize = 8;
    PullToRefreshViewTouch pullRefreshView;
    /**
     * Shared by both tasks to join product codes, with each code followed by a comma, so codes A
     * and B give "A,B,".
     */
    StringBuilder idBuilder;
    /**
     * Paging cursors that start at "0". bottomCursor becomes the id of the last entry of each
     * pull-up page, and topCursor the id of the first entry of each pull-down page.
     */
    String bottomCursor = "0", topCursor = "0";
    private View statusBar;
    private TextView statusBarInfo;
    private LinearLayout tipsLayout;
    List lastIdList = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as context; listeners later cast it to Activity to apply
        // transitions.
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userid");
            version = bundle.getString("version");
            sid = bundle.getString("sid");
        }
        localStore = MyApp.logic;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View rlt = inflater.inflate(R.layout.new_sc_prod,
                container, false);
        // Views are bound first because the network check writes to the status bar and the load
        // uses statusBox.
        bindViews(rlt);
        // The loader messages listHandler when it finishes, so listHandler is assigned before the
        // load starts. Offline, only the loading box is hidden.
        if (updateNetworkBar()) {
            listHandler = new ListUpdateHandler();
            loadProducts();
        }else{
            statusBox.hideLoading();
        }
        return rlt;
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any loading indicator still showing when the view goes away.
        statusBox.hideLoading();
    }

    @Override
    public void onDestroy() {
        // listItems is cleared before super.onDestroy(), then both pull states are ended.
        listItems.clear();
        super.onDestroy();
        pullRefreshView.onHeaderRefreshComplete();
        pullRefreshView.onFooterRefreshComplete();
    }

    public void bindViews(View view) {
        statusBar = (LinearLayout) view.findViewById(R.id.net_status_bar_top);
        statusBarInfo = (TextView) view.findViewById(R.id.net_status_bar_info_top);
        pullRefreshView = (PullToRefreshViewTouch) view.findViewById(R.id.main_pull_refresh_view);
        listView = (SwipeListView) view.findViewById(R.id.scprod_lists);
        if (newMainTab.instance != null) {
            listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(newMainTab.instance.imageLoader, false, true));
        }
        tipsLayout = (LinearLayout) view.findViewById(R.id.tips_layout);
        listView.setSwipeListViewListener(new ProductSwipeListener(this));
        listAdapter = new LikedProductListAdapter(context, localStore, userId, version, listView);
        listView.setAdapter(listAdapter);
        statusBox = (LoadStateView) view.findViewById(R.id.downloadStatusBox);
        statusBox.setRetryListener(new RetryLoadClickListener(this));
        pullRefreshView.setPullUpLoadListener((PullToRefreshViewTouch.PullUpLoadListener) this);
        pullRefreshView.setPullDownRefreshListener((PullToRefreshViewTouch.PullDownRefreshListener) this);
    }

    /**
     * When no network is usable, shows the offline bar, whose text opens Wi-Fi settings; otherwise
     * hides it. The result decides whether onCreateView starts a load.
     */
    public Boolean updateNetworkBar() {
        if (isNetworkAvailable(context)) {
            statusBar.setVisibility(View.GONE);
            return true;
        } else {
            statusBar.setVisibility(View.VISIBLE);
            statusBarInfo.setOnClickListener(new WifiSettingsClickListener(this));
            return false;
        }
    }

    /**
     * True only when a connectivity service exists and its active network is present and reports
     * itself available; no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The three page loaders differ only in cursor and in the mode number passed to the store:
     * mode 0 with "0" for the first page, mode 1 with topCursor for pull-down, and mode 2 with
     * bottomCursor for pull-up.
     */
    public void loadTopIds() {
        topIds = localStore.getLikedProductsPage(String.valueOf(pageSize), "0", 0);
    }

    public void loadBottomIds(String id) {
        bottomIds = localStore.getLikedProductsPage(String.valueOf(pageSize), id, 1);
    }

    public void loadMoreIds(String id) {
        moreIds = localStore.getLikedProductsPage(String.valueOf(pageSize), id, 2);
    }

    /**
     * 自定义Handler，处理消息队列
     */
    class ListUpdateHandler extends Handler {
        /**
         * There are three outcomes. Ids and products both present: the list is shown and the empty
         * tip hidden. Ids present but no products: a slow-network toast and the error box appear
         * and the list is emptied. No ids: the empty tip is shown. Every outcome then hides
         * loading and ends both pull states.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (topIds != null && topIds.size() > 0) {
                if (listItems != null && listItems.size() > 0) {
                    listAdapter.setItems(listItems);
                    tipsLayout.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(context, "网速不给力哦~");
                    statusBox.showError();
                    listItems.clear();
                }
            } else {
                statusBox.hideLoading();
                tipsLayout.setVisibility(View.VISIBLE);
            }
            statusBox.hideLoading();
            pullRefreshView.onHeaderRefreshComplete();
            pullRefreshView.onFooterRefreshComplete();
        }
    }

    class LoadMoreTask extends AsyncTask<Void, Void, Void> {
        /**
         * Fetches the page after bottomCursor. If the JSON fails, moreItems keeps its previous
         * value, which is null after an earlier merge, so nothing is appended.
         */
        protected Void doInBackground(Void... arg0) {
            try {
                loadMoreIds(bottomCursor);
                if (moreIds != null && moreIds.size() > 0) {
                    idBuilder = new StringBuilder();
                    for (int i = 0; i < moreIds.size(); i++) {
                        // Only the last entry moves the cursor: for ids 11, 12, 13, bottomCursor
                        // ends at 13.
                        if (i == moreIds.size() - 1)
                            bottomCursor = ((ProdSelectItem) moreIds.get(i)).getId();
                        idBuilder
                                .append(((ProdSelectItem) moreIds.get(i)).getCode())
                                .append(",");
                    }
                    moreItems = (ArrayList) ApiResponseParser.getProductInfoByIdList(userId, version,
                            idBuilder.toString(), context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread. It appends the fetched page and ends the footer pull state, even
         * when nothing came back.
         */
        protected void onPostExecute(Void result) {
            if (moreItems != null && moreItems.size() > 0) {
                // The page is appended in the parser's order.
                for (int i = 0; i < moreItems.size(); i++) {
                    listItems.add((ProductItem) moreItems.get(i));
                }
                listAdapter.setItems(listItems);
                // Set to null so that a later pull which fetches nothing does not append this page
                // a second time.
                moreItems = null;
            }
            pullRefreshView.onFooterRefreshComplete();
        }
    }


    class LoadNewTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... arg0) {
            loadBottomIds(topCursor);
            try {
                if (bottomIds != null && bottomIds.size() > 0) {
                    idBuilder = new StringBuilder();
                    // The cursor takes the first entry's id: for a page of ids 21 and 22,
                    // topCursor becomes 21.
                    topCursor = ((ProdSelectItem) bottomIds.get(0)).getId();
                    for (int i = 0; i < bottomIds.size(); i++) {
                        idBuilder
                                .append(((ProdSelectItem) bottomIds.get(i)).getCode())
                                .append(",");
                    }
                    newItems = (ArrayList) ApiResponseParser.getProductInfoByIdList(userId, version,
                            idBuilder.toString(), context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            if (newItems != null && newItems.size() > 0) {
                // Prepending in reverse keeps the fetched order on top: new [x, y] over old [a]
                // gives y,a, then x,y,a.
                for (int i = newItems.size() - 1; i >= 0; i--) {
                    listItems.addFirst((ProductItem) newItems.get(i));
                }
                listAdapter.setItems(listItems);
                // Set to null for the same reason as moreItems after an append.
                newItems = null;
            }
            pullRefreshView.onHeaderRefreshComplete();
            // Notifies the adapter on every pull-down, including one that fetched nothing.
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares two lists as sorted sequences by sorting both in place, so the callers' lists come
     * back reordered. Lists of different sizes return false without sorting. Elements must be
     * mutually Comparable.
     */
    public static boolean sameIds(List a, List b) {
        if (a.size() == b.size()) {
            Collections.sort(a);
            Collections.sort(b);
            for (int i = 0; i < a.size(); i++) {
                if (!a.get(i).equals(b.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Shows the loading box, then runs InitialLoadRunnable on a two-thread pool. shutdown lets
     * that queued task finish and refuses any further tasks. The retry button also calls this.
     */
    public void loadProducts() {
        statusBox.showLoading();
        ExecutorService initPool = Executors.newFixedThreadPool(2);
        initPool.execute(new InitialLoadRunnable(this));
        initPool.shutdown();
    }

    @Override
    public void onPullUpLoad(PullToRefreshViewTouch view) {
        // The one-second delay lets the pull footer show before StartMoreLoader starts a new
        // LoadMoreTask.
        pullRefreshView.postDelayed(new StartMoreLoader(this), 1000);
    }

    @Override
    public void onPullDownRefresh(PullToRefreshViewTouch view) {
        // Same one-second delay, here before StartNewLoader starts a new LoadNewTask for
        // pull-down.
        pullRefreshView.postDelayed(new StartNewLoader(this), 1000);
    }


}
