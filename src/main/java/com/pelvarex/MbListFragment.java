/*
 * Shows a paged list of MbItem entries with pull-to-refresh and a load-state view. InitialLoadTask
 * fills the empty items list on a pool thread, then MessageHandler records the newest and oldest
 * ids and passes the list to the adapter. LoadMoreTask fetches the page older than oldestId and
 * appends it, while RefreshTask fetches entries newer than newestId and puts them first. Each
 * fetch writes a buffer field in the background, which onPostExecute reads and then nulls. onPause
 * swaps in an empty list and sets reloadOnResume, so onResume reloads the first page.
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

import com.solmeria.adapter.RewardAdapter;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.MbItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class MbListFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    public static final String TAG = MessageListFragmentAlt.class.getSimpleName();

    String version;
    String sid;
    Context context;
    /**
     * Stays "0" only when the fragment has no arguments.
     */
    String userId = "0";
    /**
     * Must be a LinkedList because InitialLoadTask inserts with addFirst.
     */
    LinkedList items = new LinkedList();
    /**
     * Hand-off buffer: LoadMoreTask fills it in the background, and showOlder appends it and then
     * sets it to null.
     */
    List moreItems = new ArrayList();
    /**
     * Hand-off buffer for RefreshTask, filled in fetchNewer and consumed and nulled in showNewer.
     */
    List newItems = new ArrayList();

    RewardAdapter adapter;

    ListView listView;
    PullToRefreshView refreshView;
    LoadStateView stateView;
    RefreshTask refreshTask;
    LoadMoreTask loadMoreTask;
    MessageHandler handler;
    /**
     * Sent as a string page size with every fetch. MessageHandler also uses it to decide whether
     * to record the id cursors.
     */
    int pageSize = 10;
    /**
     * Cursor for older pages. It is set from the last item of the first page or of each older
     * page.
     */
    private String oldestId = "0";
    /**
     * Cursor for newer entries. It is set from the first item of the first page or of each
     * refresh.
     */
    private String newestId = "0";
    int loadedCount = 0;
    /**
     * Set by onPause and consumed by onResume, so each pause causes exactly one reload attempt.
     */
    private boolean reloadOnResume = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Context comes from a static field, not the host activity. It must be set here because
        // initViews, the adapter and checkNetwork all use it.
        context = newMBFragment.instance;

        Bundle args = getArguments();
        if (args != null) {
            version = args.getString("version");
            // If arguments exist but lack "userid", Bundle.getString returns null and replaces the
            // default "0".
            userId = args.getString("userid");
            sid = args.getString("sid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.newmblist, viewGroup, false);
        initViews(view);
        // A fresh view has just started its own load, so the first onResume must not start
        // another.
        reloadOnResume = false;
        if (checkNetwork()) {
            // Handler() binds to the looper of the thread running onCreateView, so MessageHandler
            // runs there. It must exist before loadData, because InitialLoadTask sends through
            // host.handler.
            handler = new MessageHandler();
            loadData();
        } else {
            // When offline, checkNetwork has already shown its toast, and the list stays empty
            // with the indicator hidden.
            stateView.hideLoading();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        stateView.hideLoading();
        // Reloads only after a pause, because onPause emptied items and InitialLoadTask fetches
        // only into an empty list.
        if (reloadOnResume) {
            reloadOnResume = false;
            if (checkNetwork()) {
                handler = new MessageHandler();
                loadData();
            }
        }
    }

    @Override
    public void onPause() {
        // A new empty list means InitialLoadTask, which only fetches into an empty list, loads
        // the first page again on resume; the adapter keeps the old rows until then.
        items = new LinkedList();
        reloadOnResume = true;
        super.onPause();
        stateView.hideLoading();
        // Ends any pull still in progress so that its header or footer spinner does not stay
        // visible after the pause.
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
    }

    protected void initViews(View view) {
        refreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        listView = (ListView) view.findViewById(R.id.mb_lists);
        // With the Universal Image Loader arguments (false, true), image loading keeps going
        // during normal scrolling and pauses only while flinging.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setOnItemClickListener(new MbItemClickListener(this));
        // The adapter receives context, userId and version, so onCreate must have run first.
        adapter = new RewardAdapter(context, userId, version);
        listView.setAdapter(adapter);

        stateView = (LoadStateView) view.findViewById(R.id.downloadStatusBox);
        // The retry button runs loadData with the current handler.
        stateView.setRetryListener(new RetryClickListener(this));

        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    /**
     * Returns true when a network is available. Otherwise it shows a toast saying the network
     * cannot be reached and returns false.
     */
    public Boolean checkNetwork() {
        Boolean result = false;
        if (isNetworkAvailable(context)) {
            result = true;
        } else {
            ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
        }
        return result;
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network. Otherwise it
     * returns NetworkInfo.isAvailable.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        boolean result = false;
        ConnectivityManager manager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return result;
        }
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            result = activeNetwork.isAvailable();
        }
        return result;
    }

    public void loadData() {
        stateView.showLoading();
        // A new pool of three threads runs only the single task. shutdown lets that task finish
        // and then releases the threads.
        ExecutorService mThreadExecutor = Executors.newFixedThreadPool(3);
        mThreadExecutor.execute(new InitialLoadTask(this));
        mThreadExecutor.shutdown();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView v) {
        // The starter runs one second after the footer pull, on the view's thread.
        refreshView.postDelayed(new MbListLoadMoreStarter(this), 1000L);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView v) {
        // Same one-second delay for the header pull.
        refreshView.postDelayed(new MbListRefreshStarter(this), 1000L);
    }

    /**
     * Runs on the thread whose looper was current when it was created, so it may touch the adapter
     * and views.
     */
    class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (items != null && items.size() > 0) {
                // Ids are recorded only when the list holds at most one page. For example, ten
                // items [a..j] with pageSize 10 give newestId a and oldestId j, while a longer
                // list leaves both cursors as they were.
                if (items.size() <= pageSize) {
                    newestId = ((MbItem) items.get(0)).getId();
                    // the last item carries the oldest id
                    for (int j = items.size() - 1; j >= 0; j--) {
                        if (j == items.size() - 1) {
                            MbItem m = (MbItem) items.get(j);
                            oldestId = m.getId();
                            break;
                        }
                    }
                }
                adapter.setRewards(items);
            } else {
                // An empty result shows a "no results returned" toast and the error state, which
                // offers retry.
                ToastUtils.showToast(context, "没有结果返回");
                stateView.showError();
            }
            // Runs on both paths, ending the indicator that loadData showed.
            stateView.hideLoading();
        }
    }

    class LoadMoreTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... objects) {
            return fetchOlder((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showOlder((Void) o);
        }

        protected Void fetchOlder(Void... voids) {
            try {
                // oldestId is the paging cursor. If the call throws, moreItems keeps its earlier
                // value, which showOlder treats the same way.
                moreItems = (ArrayList) ApiResponseParser.getAlbumsByType(userId, version, "1", oldestId, String.valueOf(pageSize), "2", context);
                if (moreItems != null && moreItems.size() > 0) {
                    // oldestId comes from the page's last element; showOlder appends the page in
                    // its order. For example, page [a,b,c] is appended as a,b,c with oldestId set
                    // to c's id.
                    for (int i = 0; i < moreItems.size(); i++) {
                        loadedCount++;
                        if (i == moreItems.size() - 1) {
                            oldestId = ((MbItem) moreItems.get(i)).getId();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void showOlder(Void voids) {
            if (moreItems != null && moreItems.size() > 0) {
                items.addAll(moreItems);
                adapter.setRewards(items);
                moreItems = null;
            }
            refreshView.onFooterRefreshComplete();
            // The per-page counter is reset after each load-more, whether or not anything arrived.
            loadedCount = 0;
        }
    }

    class RefreshTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... objects) {
            return fetchNewer((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showNewer((Void) o);
        }

        /**
         * Runs off the UI thread; showNewer puts the new entries ahead of the existing ones.
         */
        protected Void fetchNewer(Void... voids) {
            try {
                // newestId is the cursor here, so the request asks for entries newer than the
                // current first item.
                newItems = (ArrayList) ApiResponseParser.getAlbumsByType(userId, version, "2", newestId, String.valueOf(pageSize), "2", context);
                if (newItems != null && newItems.size() > 0) {
                    // The first element becomes the new cursor. For example, page [x,y] sets
                    // newestId to x's id, and x is then shown first.
                    newestId = ((MbItem) newItems.get(0)).getId();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void showNewer(Void param) {
            if (newItems != null && newItems.size() > 0) {
                // Keeps page order: [a,b,c] ends up as a,b,c ahead of the old items.
                items.addAll(0, newItems);
                adapter.setRewards(items);
                newItems = null;
            }
            // Called even when nothing new arrived, so the header spinner always stops.
            refreshView.onHeaderRefreshComplete();
        }

    }

}
