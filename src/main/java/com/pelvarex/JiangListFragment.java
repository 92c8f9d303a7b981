/*
 * Shows a pull-to-refresh list of prizes. The first load runs on a background executor and is
 * rendered by LoadHandler on the main thread. Pulling the footer runs LoadMoreTask, which appends
 * items fetched in mode "1" from lastIndexValue. Pulling the header runs RefreshTask, which
 * prepends items fetched in mode "2" from firstIndexValue. Both tasks attach a DetailRecord from
 * the same response to each prize, then hand all of dataList to the adapter.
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

import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.DetailRecord;
import com.solmeria.model.ItemLists;
import com.solmeria.model.PrizeItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class JiangListFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    public static final String TAG = JiangListFragment.class.getSimpleName();
    /**
     * Created only when the network check in onCreateView passes, and null otherwise.
     */
    LoadHandler loadHandler;
    LoadMoreTask loadMoreTask;
    RefreshTask refreshTask;
    /**
     * Backing list for the adapter. LoadMoreTask appends to it and RefreshTask prepends to it, and
     * it is cleared when the view or the fragment is destroyed.
     */
    LinkedList<PrizeItem> dataList = new LinkedList<PrizeItem>();
    /**
     * Holds the page last fetched by LoadMoreTask. It is set to null once the adapter is updated,
     * and a null or empty value means no update is made.
     */
    List<PrizeItem> pendingLoadMore = new ArrayList<PrizeItem>();
    List<PrizeItem> pendingRefresh = new ArrayList<PrizeItem>();
    Context context;
    /**
     * Holds the latest parsed response and is overwritten by whichever task ran last.
     */
    ItemLists pageData = new ItemLists();
    com.solmeria.adapter.PrizeListAdapter adapter;
    ListView listView;
    PullToRefreshView pullRefreshView;
    LoadStateView loadStateView;
    String userId = "0";
    String version;
    String sid;
    int pageSize = 10;

    /**
     * Index value of the tail of dataList, which load-more sends as its starting point. It stays
     * "0" until a page sets it.
     */
    private String lastIndexValue = "0";

    int pendingCount = 0;
    /**
     * Index value of the head of dataList, which refresh sends as its starting point. It is "0"
     * until set.
     */
    private String firstIndexValue = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is read from the static newJiangFragment.instance, so it is whatever that
        // field holds when onCreate runs.
        context = newJiangFragment.instance;
        Bundle arguments = getArguments();
        // Without arguments, userId keeps "0" and version and sid stay null. With arguments, any
        // missing key yields null.
        if (arguments != null) {
            version = arguments.getString("version");
            userId = arguments.getString("userid");
            sid = arguments.getString("sid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newjianglist, container, false);
        initViews(view);
        // With no network, a toast is shown and the loading view is hidden. No handler is created
        // and nothing is fetched.
        if (checkNetwork()) {
            loadHandler = new LoadHandler();
            loadData();
        } else {
            loadStateView.hideLoading();
        }

        return view;
    }


    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loaded prizes are dropped here and in onDestroy.
        dataList.clear();
        loadStateView.hideLoading();
    }

    @Override
    public void onDestroy() {
        dataList.clear();
        super.onDestroy();
        // Ends both pull gestures and hides the loading view after super.onDestroy(). These views
        // come from initViews, so onCreateView must have run.
        loadStateView.hideLoading();
        pullRefreshView.onHeaderRefreshComplete();
        pullRefreshView.onFooterRefreshComplete();

    }

    protected void initViews(View view) {
        pullRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        listView = (ListView) view.findViewById(R.id.jiang_lists);
        adapter = new com.solmeria.adapter.PrizeListAdapter(context, userId, version, sid);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new JiangListItemClickListener(this));

        loadStateView = (LoadStateView) view.findViewById(R.id.downloadStatusBox);
        loadStateView.setRetryListener(new ReloadClickListener(this));

        pullRefreshView.setOnFooterRefreshListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
    }

    public Boolean checkNetwork() {
        if (isNetworkAvailable(context)) {
            return true;
        } else {
            ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        // True only when there is an active network that reports itself available. For example, no
        // active network gives false.
        return !(networkinfo == null || !networkinfo.isAvailable());
    }

    public void loadData() {
        loadStateView.showLoading();
        // A two-thread pool runs a single LoadAndMatchRunnable. shutdown lets that task finish and
        // then stops the pool from accepting more work.
        ExecutorService executor = Executors.newFixedThreadPool(2);
        executor.execute(new LoadAndMatchRunnable(this));
        executor.shutdown();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Both pull handlers wait 500 ms on the view's message queue before starting their work.
        pullRefreshView.postDelayed(new StartRefreshRunnable(this), 500);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pullRefreshView.postDelayed(new StartLoadMoreRunnable(this), 500);
    }

    class LoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Missing or empty data shows a toast and the error state. The loading spinner is
            // hidden either way.
            if (dataList != null && dataList.size() > 0) {
                // Index values are set only when the first load fits in one page. For example, 10
                // items with a pageSize of 10 set both values, while 11 items set neither and both
                // stay "0".
                if (dataList.size() <= pageSize) {
                    firstIndexValue = dataList.get(0).getIndexValue();
                    Log.e("firtIndexValue", "" + firstIndexValue);
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i == dataList.size() - 1) {
                            PrizeItem prizeItem = dataList.get(i);
                            lastIndexValue = prizeItem.getIndexValue();
                            Log.e("lastIndexValue", "" + lastIndexValue);
                            break;
                        }
                    }
                }
                adapter.setPrizes(dataList);
            } else {
                ToastUtils.showToast(context, "亲,网速不给力或还没有人参与抽奖哦~");
                loadStateView.showError();
            }
            loadStateView.hideLoading();
        }
    }

    class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Mode "1" is sent with lastIndexValue and the page size, and the parsed result
                // replaces pageData.
                pageData = ApiResponseParser.getLotteryDetail(userId, version, "1", lastIndexValue, String.valueOf(pageSize), context);
                if (pageData != null) {
                    // pendingLoadMore refers to the same list as secondLists, so
                    // onLoadMoreFinished can tell whether this page had items.
                    List<PrizeItem> secondLists = pendingLoadMore = pageData.getSecondaryItems();
                    List<DetailRecord> detailRecords = pageData.getPrimaryItems();

                    // With several detail records, each item gets the first one whose slot1 equals
                    // its detail id. With none, it gets no detail. Every item is appended, matched
                    // or not.
                    for (int i = 0; i < secondLists.size(); i++) {
                        // with a single detail record it belongs to every item
                        if (detailRecords.size() > 1) {
                            for (int j = 0; j < detailRecords.size(); j++) {
                                if (secondLists.get(i).getDetailId().equals(detailRecords.get(j).getSlot1())) {
                                    secondLists.get(i).setDetail(detailRecords.get(j));
                                    break;
                                }
                            }
                        } else if (detailRecords.size() == 1) {
                            secondLists.get(i).setDetail(detailRecords.get(0));
                        }


                        dataList.add(secondLists.get(i));
                    }
                }

                // Leaves lastIndexValue at the tail of dataList so the next load-more continues
                // after this page. An empty list keeps the old value.
                for (int m = 0; m < dataList.size(); m++) {
                    if (m == dataList.size() - 1) {
                        lastIndexValue = dataList.get(m).getIndexValue();
                        Log.e("bottomelastIndexValue", lastIndexValue);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onLoadMoreFinished(result);
        }


        protected void onLoadMoreFinished(Void result) {
            // A missing or empty page leaves the adapter untouched, but the footer gesture still
            // ends and pendingCount is reset.
            if (pendingLoadMore != null && pendingLoadMore.size() > 0) {
                adapter.setPrizes(dataList);
                pendingLoadMore = null;
            }

            pullRefreshView.onFooterRefreshComplete();
            pendingCount = 0;
        }
    }

    class RefreshTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Mode "2" with firstIndexValue is the refresh request, and its result replaces
                // pageData.
                pageData = ApiResponseParser.getLotteryDetail(userId, version, "2", firstIndexValue, String.valueOf(pageSize), context);
                if (pageData != null) {
                    List<PrizeItem> secondLists = pendingRefresh = pageData.getSecondaryItems();
                    List<DetailRecord> detailRecords = pageData.getPrimaryItems();

                    // Unlike load-more, a single detail record is not given to every item here. A
                    // detail is attached only when its slot1 matches.
                    for (int i = secondLists.size() - 1; i >= 0; i--) {
                        for (int j = 0; j < detailRecords.size(); j++) {

                            if (secondLists.get(i).getDetailId().equals(detailRecords.get(j).getSlot1())) {
                                secondLists.get(i).setDetail(detailRecords.get(j));
                                break;
                            }
                        }
                        // addFirst from the page's end keeps its order. For A, B, C the list starts
                        // A, B, C.
                        dataList.addFirst(secondLists.get(i));
                    }
                }

                if (dataList != null && dataList.size() > 0) {
                    // After prepending, the head, and so firstIndexValue, is the page's first item.
                    firstIndexValue = dataList.get(0).getIndexValue();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onRefreshFinished(result);
        }

        protected void onRefreshFinished(Void result) {
            // As in load-more, the adapter is updated only for a non-empty page, and the header
            // gesture ends in both cases.
            if (pendingRefresh != null && pendingRefresh.size() > 0) {
                adapter.setPrizes(dataList);
                pendingRefresh = null;
            }

            pullRefreshView.onHeaderRefreshComplete();
        }
    }
}
