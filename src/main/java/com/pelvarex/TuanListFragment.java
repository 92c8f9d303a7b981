/*
 * Shows DealRecord items in a pull-to-refresh list that loads in three ways. The first page is
 * loaded on a thread pool by TuanListFirstPageLoader, and LoadHandler then reads topicItems on the
 * main thread, sets the paging ids and fills the adapter. A footer or header pull posts a starter
 * that builds a new task one second later. The task's background step fetches a batch and moves
 * oldestId or newestId, and its post step merges the batch into topicItems and ends the refresh
 * spinner. version, userId, sid and sortType come from the arguments or setParams and go into
 * every request.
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

/**
 * List of DealRecord items with pull-to-refresh. The header fetches newer items using newestId
 * and the footer fetches older ones using oldestId. Both ids come from getIndexValue().
 */
public class TuanListFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    public static final String TAG = TuanListFragment.class.getSimpleName();
    PullToRefreshView pullRefresh;
    ListView listView;
    LoadStateView loadStateView;
    /**
     * This rises by one per item of the older batch being processed, and showOlderTopics resets it
     * to 0.
     */
    int loadedCount;
    /**
     * These are kept so a new pull replaces the reference. olderLoader is also cancelled in
     * onDestroy.
     */
    NewerTopicsTask newerLoader;
    OlderTopicsTask olderLoader;
    String version;
    String sid;
    Context context;
    GroupBuyAdapter adapter;
    /**
     * A new pool is made by each loadFirstPage and is shut down right after its one job is handed
     * over.
     */
    ExecutorService executor;
    /**
     * This stays "0" until onCreate finds arguments or setParams runs.
     */
    String userId = "0";
    String sortType = "1";
    /**
     * Each fetch replaces its batch, and the show step sets it to null after merging. That is why
     * both show steps check for null.
     */
    List olderBatch = new ArrayList();
    List newerBatch = new ArrayList();
    /**
     * This is the list handed to the adapter after every change. Newer batches go in front and
     * older ones go at the end.
     */
    LinkedList topicItems = new LinkedList();
    /**
     * This is sent as the page size, "10", in each request. LoadHandler also uses it as the cap
     * for setting the paging ids.
     */
    int pageSize = 10;
    /**
     * These are the paging cursors, starting at "0". Only the tasks and LoadHandler move them.
     */
    private String oldestId = "0";
    private String newestId = "0";
    /**
     * This is only created when the network check passes in onCreateView.
     */
    LoadHandler handler;

    /**
     * Reads version, userid, sid and sorttype from the bundle returned by getArguments(). A missing key
     * yields null and replaces the default, so userId and sortType can end up null.
     */
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.context = getActivity();
        Bundle localBundle = getArguments();
        if (localBundle != null) {
            this.version = localBundle.getString("version");
            this.userId = localBundle.getString("userid");
            this.sid = localBundle.getString("sid");
            this.sortType = localBundle.getString("sorttype");
        }
    }

    /**
     * Sets the same fields as onCreate in the order version, userId, sid, sortType. The adapter
     * has already captured userId and version in initViews, so later calls only affect requests.
     */
    public void setParams(String paramString1, String paramString2, String paramString3, String paramString4) {
        this.version = paramString1;
        this.userId = paramString2;
        this.sid = paramString3;
        this.sortType = paramString4;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = paramLayoutInflater.inflate(R.layout.newtuanlist, paramViewGroup, false);
        initViews(localView);

        // Without a network the handler stays null and no load starts. checkNetwork has already
        // shown a toast, and the loading view is hidden.
        if (checkNetwork().booleanValue()) {
            this.handler = new LoadHandler();
            loadFirstPage();
        }
        else {
            this.loadStateView.hideLoading();
        }
        return localView;
    }

    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.loadStateView.hideLoading();
    }

    /**
     * Clears the items and ends both refresh spinners. It then shuts the pool and cancels the
     * older task with interruption allowed.
     */
    public void onDestroy() {
        super.onDestroy();
        this.topicItems.clear();
        this.loadStateView.hideLoading();
        this.pullRefresh.onHeaderRefreshComplete();
        this.pullRefresh.onFooterRefreshComplete();
        if (this.executor != null)
            this.executor.shutdown();
        if (this.olderLoader != null) {
            this.olderLoader.cancel(true);
        }
    }

    protected void initViews(View paramView) {
        this.pullRefresh = ((PullToRefreshView) paramView.findViewById(R.id.main_pull_refresh_view));
        this.listView = ((ListView) paramView.findViewById(R.id.tuan_lists));
        // With pauseOnScroll false and pauseOnFling true, images keep loading during a normal
        // scroll and pause only during a fling.
        this.listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        this.listView.setOnItemClickListener(new TuanItemClickListener(this));
        // The adapter captures userId and version at this point.
        this.adapter = new GroupBuyAdapter(this.context, this.userId, this.version);
        this.listView.setAdapter(this.adapter);

        this.loadStateView = ((LoadStateView) paramView.findViewById(R.id.downloadStatusBox));
        this.loadStateView.setRetryListener(new TuanListRetryClickListener(this));
        this.pullRefresh.setOnFooterRefreshListener(this);
        this.pullRefresh.setOnHeaderRefreshListener(this);
    }

    /**
     * Returns TRUE when isNetworkConnected finds a network. Otherwise it shows a toast and returns
     * FALSE.
     */
    public Boolean checkNetwork() {
        Boolean localBoolean = Boolean.valueOf(false);
        if (isNetworkConnected(this.context))
            localBoolean = Boolean.valueOf(true);
        else {
            ToastUtils.showToast(this.context, "无法连接到网络,请检查网络设置");
        }
        return localBoolean;
    }

    public static boolean isNetworkConnected(Context paramContext) {
        boolean bool = false;

        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The application context is
        // used to look it up.
        ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext.getApplicationContext().getSystemService("connectivity");

        if (localConnectivityManager == null)
            bool = false;
        else {
            NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            // An active network that reports isAvailable is enough; isConnected is not checked.
            if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable())) bool = true;
        }
        return bool;
    }

    public void loadFirstPage() {
        // The loading view shows first, and LoadHandler hides it once the result arrives.
        this.loadStateView.showLoading();
        // The pool has three threads but gets one job. shutdown lets that job finish and accepts
        // no more.
        this.executor = Executors.newFixedThreadPool(3);
        this.executor.execute(new TuanListFirstPageLoader(this));
        this.executor.shutdown();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView paramPullToRefreshView) {
        // The one-second delay runs the starter on the UI thread, which then launches a fresh
        // OlderTopicsTask.
        this.pullRefresh.postDelayed(new OlderTaskStarter(this), 1000L);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView paramPullToRefreshView) {
        this.pullRefresh.postDelayed(new NewerTaskStarter(this), 1000L);
    }

    /**
     * It is built with no looper argument in onCreateView, so it binds to the main thread and
     * handleMessage runs there.
     */
    class LoadHandler extends Handler {
        LoadHandler() {
        }

        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            if ((TuanListFragment.this.topicItems != null) && (TuanListFragment.this.topicItems.size() > 0)) {
                // remember the ids of the first and last item for paging in both directions
                if (TuanListFragment.this.topicItems.size() <= TuanListFragment.this.pageSize) {
                    TuanListFragment.this.newestId = ((DealRecord) TuanListFragment.this.topicItems.get(0)).getIndexValue();
                    // The loop starts at the last index and breaks on its first pass, so it only
                    // reads the last item.
                    for (int i = -1 + TuanListFragment.this.topicItems.size(); ; i--) {
                        if (i < 0) break;
                        if (i == -1 + TuanListFragment.this.topicItems.size()) {
                            DealRecord localCustomerRecord = (DealRecord) TuanListFragment.this.topicItems.get(i);
                            TuanListFragment.this.oldestId = localCustomerRecord.getIndexValue();
                            break;
                        }
                    }
                }

                TuanListFragment.this.adapter.setItems(TuanListFragment.this.topicItems);
            }
            else
            {
                // With nothing loaded, a toast and the error state appear, and hideLoading below
                // still runs.
                ToastUtils.showToast(TuanListFragment.this.context, "网速不给力哦~");
                TuanListFragment.this.loadStateView.showError();
            }

            TuanListFragment.this.loadStateView.hideLoading();
        }
    }

    /**
     * Each instance runs once. The raw AsyncTask overrides cast and forward to fetchOlderTopics
     * and showOlderTopics.
     */
    class OlderTopicsTask extends AsyncTask {
        OlderTopicsTask() {
        }

        /**
         * Runs off the main thread and requests mode "1" after oldestId. showOlderTopics appends
         * the batch in order, and oldestId takes the batch's last element. For example, [a,b,c]
         * appends a,b,c and sets oldestId from c.
         */
        protected Void fetchOlderTopics(Void[] paramArrayOfVoid) {
            try {
                TuanListFragment.this.olderBatch = ((ArrayList) ApiResponseParser.getTuanList(TuanListFragment.this.userId, TuanListFragment.this.version, "1", TuanListFragment.this.oldestId, String.valueOf(TuanListFragment.this.pageSize), TuanListFragment.this.sortType, TuanListFragment.this.context));
                if ((TuanListFragment.this.olderBatch != null) && (TuanListFragment.this.olderBatch.size() > 0)) {
                    int i = 0;

                    for (; i < TuanListFragment.this.olderBatch.size(); i++) {
                        // Counts this round's items. showOlderTopics appends them and resets the count to 0.
                        TuanListFragment.this.loadedCount = (1 + TuanListFragment.this.loadedCount);
                        // oldestId is only taken on the final pass. A batch of 3 adds 3 to
                        // loadedCount and reads element 2.
                        if (i == -1 + TuanListFragment.this.olderBatch.size()) {
                            TuanListFragment.this.oldestId = ((DealRecord) TuanListFragment.this.olderBatch.get(i)).getIndexValue();
                        }
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * This runs on the main thread after the fetch and ends the footer spinner even when the
         * batch is empty.
         */
        protected void showOlderTopics(Void paramVoid) {
            if ((TuanListFragment.this.olderBatch != null) && (TuanListFragment.this.olderBatch.size() > 0)) {
                TuanListFragment.this.topicItems.addAll(TuanListFragment.this.olderBatch);
                TuanListFragment.this.adapter.setItems(TuanListFragment.this.topicItems);
                // Nulling the batch means a later failed fetch cannot append the same items twice.
                TuanListFragment.this.olderBatch = null;
            }
            TuanListFragment.this.pullRefresh.onFooterRefreshComplete();
            TuanListFragment.this.loadedCount = 0;
        }

        protected Object doInBackground(Object[] paramArrayOfObject) {
            return fetchOlderTopics((Void[]) paramArrayOfObject);
        }

        protected void onPostExecute(Object paramObject) {
            showOlderTopics((Void) paramObject);
        }
    }

    /**
     * Each instance runs once. The raw AsyncTask overrides cast and forward to fetchNewerTopics
     * and showNewerTopics.
     */
    class NewerTopicsTask extends AsyncTask {
        NewerTopicsTask() {
        }

        /**
         * Requests mode "2" after newestId. newestId is taken from batch element 0.
         * showNewerTopics puts the batch in its own order at the front, so [x,y] followed by
         * the old items gives x,y,old….
         */
        protected Void fetchNewerTopics(Void[] paramArrayOfVoid) {
            try {
                TuanListFragment.this.newerBatch = ((ArrayList) ApiResponseParser.getTuanList(TuanListFragment.this.userId, TuanListFragment.this.version, "2", TuanListFragment.this.newestId, String.valueOf(TuanListFragment.this.pageSize), TuanListFragment.this.sortType, TuanListFragment.this.context));
                if ((TuanListFragment.this.newerBatch != null) && (TuanListFragment.this.newerBatch.size() > 0)) {
                    TuanListFragment.this.newestId = ((DealRecord) TuanListFragment.this.newerBatch.get(0)).getIndexValue();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void showNewerTopics(Void paramVoid) {
            if ((TuanListFragment.this.newerBatch != null) && (TuanListFragment.this.newerBatch.size() > 0)) {
                // addAll at index 0 inserts the whole batch in its own order ahead of the existing
                // items.
                TuanListFragment.this.topicItems.addAll(0, TuanListFragment.this.newerBatch);
                TuanListFragment.this.adapter.setItems(TuanListFragment.this.topicItems);
                // Nulling the batch keeps a later failed fetch from inserting these items again.
                TuanListFragment.this.newerBatch = null;
            }
            // The header spinner ends whether or not anything was added.
            TuanListFragment.this.pullRefresh.onHeaderRefreshComplete();
        }

        protected Object doInBackground(Object[] paramArrayOfObject) {
            return fetchNewerTopics((Void[]) paramArrayOfObject);
        }

        protected void onPostExecute(Object paramObject) {
            showNewerTopics((Void) paramObject);
        }
    }
}
