/*
 * Shows the products of one album (albumid extra) with pull-to-refresh paging, a like toggle for
 * the album, and item clicks that open a detail screen. ProductListLoader runs the first load on a
 * pool. Its List reaches ProductListHandler as msg.obj, which fills items, sets both paging
 * cursors and enables the like and change buttons. LoadNewerTask and LoadOlderTask call
 * getOrderedProducts with direction "2" or "1" and the matching cursor, then add their batch to
 * the head or tail of items on the UI thread. LikeThread changes the like in LocalDataStore,
 * reports it with getStatusCode, and signals LikeResultHandler, which redraws the button from
 * likeResult and likeState.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.adapter.ProductAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.MyGridView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.customerControl.scrollListView;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ProductItem;
import com.solmeria.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class newProductList extends Activity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    PullToRefreshView refreshView;
    /** 用于显示图片 */
    ProductAdapter adapter;
    scrollListView listView;
    MyGridView gridView;
    Context context;
    public LocalDataStore prodLogic;
    private Button backButton;
    private Button homeButton;
    private TextView titleView;
    private Button likeButton;
    ImageView changeView;
    String version, sessionId, albumId, title;
    /**
     * pushFlag picks the back-key behaviour in onKeyDown. readExtras resets it to "0" when the
     * extra is absent.
     */
    String userId = "0", pushFlag = "0";
    LinkedList items = new LinkedList();
    List olderBatch = new ArrayList();
    List newerBatch = new ArrayList();
    ExecutorService executor;
    int pageSize = 10;
    private String olderCursor = "0";
    private String newerCursor = "0";
    /**
     * Counts items in the current older batch on the worker thread. showOlderItems puts it back to
     * 0 once the batch is shown.
     */
    int loadedCount = 0; // 本次上拉加载的数量
    LoadStateView loadState;
    /**
     * Passed to the adapter and used by ItemClickListener to choose which view to read the clicked
     * item from.
     */
    boolean isListMode = true;
    ProductListHandler listHandler;
    LikeResultHandler likeHandler;
    LoadNewerTask newerTask;
    LoadOlderTask olderTask;
    LikeThread likeThread;
    // 点赞状态转移提示
    String likeResult = "";
    /**
     * Set from LocalDataStore in initViews, then updated by LikeResultHandler. LikeThread reads it
     * to decide between removing and adding a like.
     */
    int likeState = 0; // 0点赞未初始化，1已点赞，2未点赞

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newprodlist);
        context = this;
        prodLogic = MyApp.logic;
        readExtras();
        // 先加载activity
        initViews();
        // 有网络则开始加载数据
        if (checkNetwork()) {
            listHandler = new ProductListHandler();
            startInitialLoad();
        } else {
            loadState.hideLoading();
        }
        // 将当前页面放入管理器中
        ActivityStackControlUtil.addActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, pushFlag "0" simply finishes. Pushflag "1" opens newMainTab with this user and
        // version, an empty sid and lastime "0", then finishes. Back is reported as consumed for
        // any pushFlag; other keys return false.
        boolean keyflag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (pushFlag.equals("0")) {
                    finish();
                    ((Activity) this.context).overridePendingTransition(
                            R.anim.open_main, R.anim.close_next);
                } else if (pushFlag.equals("1")) {
                    Intent intent = new Intent(this, newMainTab.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", userId);
                    bundle.putString("version", version);
                    bundle.putString("sid", "");
                    bundle.putString("lastime", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    this.overridePendingTransition(R.anim.translucent_enter,
                            R.anim.translucent_exit);
                }
                keyflag = true;
        }
        return keyflag;
    }

    private void readExtras() {
        // Expects the launching Intent to carry extras, since getString is called on the bundle
        // directly.
        Bundle bundle = this.getIntent().getExtras();
        version = bundle.getString("version");
        userId = bundle.getString("userid");
        sessionId = bundle.getString("sid");
        albumId = bundle.getString("albumid");
        title = bundle.getString("title");
        pushFlag = bundle.getString("pushflag");
        if (pushFlag == null) pushFlag = "0";
    }

    public void initViews() {
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        listView = (scrollListView) findViewById(R.id.prod_lists);
        gridView = (MyGridView) findViewById(R.id.prod_grids);
        if (newMainTab.instance != null) {
            // Only the grid pauses image loading, on fling but not on ordinary scrolling, and only
            // while newMainTab.instance exists.
            gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        }
        changeView = (ImageView) findViewById(R.id.btn_change);
        changeView.setImageResource(R.drawable.imgchange);
        // Both the change control and the like button stay disabled until ProductListHandler
        // receives a non-empty first page.
        changeView.setEnabled(false);
        changeView.setOnClickListener(new ProductListViewToggleListener(this));
        adapter = new ProductAdapter(context, userId, version, isListMode);
        listView.setAdapter(adapter);
        // 为item选项做监听
        listView.setOnItemClickListener(new ItemClickListener());
        homeButton = (Button) findViewById(R.id.btn_home);
        homeButton.setOnClickListener(new ProductListExitListener(this));
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new ProductListExitDelayedListener(this));
        likeButton = (Button) findViewById(R.id.btn_like);
        likeButton.setEnabled(false);
        likeButton.setOnClickListener(new ProductListStartTasksListener(this));
        // The starting like state comes from the local store. It becomes 1 with the liked
        // background, otherwise 2 with the unliked one, so LikeThread always finds 1 or 2 here.
        if (prodLogic.hasLikedTopic(albumId)) {
            likeButton.setBackgroundResource(R.drawable.bt_like_yes);
            likeState = 1;
        } else {
            likeButton.setBackgroundResource(R.drawable.bt_like_no);
            likeState = 2;
        }
        titleView = (TextView) findViewById(R.id.prod_titles);
        titleView.setText(title);
        loadState = (LoadStateView) findViewById(R.id.downloadStatusBox);
        loadState.setRetryListener(new ProductListClickListener(this));
        // 下拉刷新上拉加载更多
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    public Boolean checkNetwork() {
        if (isNetworkAvailable(this) == true) {
            return true;
        } else {
            ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
            return false;
        }
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or a null or unavailable active network all count as
        // offline.
        if (cm == null) {
            return false;
        } else {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking is paired with onResume.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    /** 销毁所有缓存及资源 */
    @Override
    public void onDestroy() {
        // Clears items and resets the loading and refresh indicators. It then shuts the executor,
        // cancels both page tasks and interrupts LikeThread, so loads in flight are asked to stop
        // with the page.
        super.onDestroy();
        if (items != null) {
            items.clear();
        }
        loadState.hideLoading();
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        if (executor != null) {
            executor.shutdown();
        }
        if (newerTask != null) {
            newerTask.cancel(true);
        }
        if (olderTask != null) {
            olderTask.cancel(true);
        }
        try {
            if (likeThread != null) {
                likeThread.interrupt();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        ActivityStackControlUtil.removeActivity(this);
    }

    /** 载入初始页面 */
    public void startInitialLoad() {
        loadState.showLoading();
        // Kept in a field so onDestroy can shut it down. shutdown here only stops new submissions
        // and lets ProductListLoader finish.
        executor = Executors.newFixedThreadPool(3);
        executor.execute(new ProductListLoader(this));
        executor.shutdown();
    }

    /** 初始加载完成后同步页面 */
    class ProductListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 同步初始页面
            super.handleMessage(msg);
            // Expects msg.obj to be a List of ProductItem. The previous contents are replaced, not
            // merged.
            items.clear();
            items.addAll((List) msg.obj);
            if (items != null && items.size() > 0) {
                // Cursors are set only when the first page holds at most pageSize items. For
                // example, 10 items give newerCursor from item 0 and olderCursor from item 9. With
                // 12 items both stay as before, which is "0" at start.
                if (items.size() <= pageSize) {
                    newerCursor = ((ProductItem) items.get(0)).getCursor();
                    // The loop stops on its first pass at the last index, so it only reads the
                    // last item's cursor.
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (i == items.size() - 1) {
                            ProductItem thisCursor = (ProductItem) items.get(i);
                            olderCursor = thisCursor.getCursor();
                            break;
                        }
                    }
                }
                adapter.setItems(items);
                likeButton.setEnabled(true);
                changeView.setEnabled(true);
            } else {
                // On an empty result the error view shows and the like and change buttons stay
                // disabled.
                ToastUtils.showToast(context, "网速不给力哦~");
                loadState.showError();
            }
            loadState.hideLoading();
        }
    }

    /** 点完赞以后提示结果 */
    class LikeResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A successful add shows the liked background and sets likeState to 1. A successful
            // removal shows the unliked one and sets it to 2, so the next tap takes the other
            // branch of LikeThread.
            if (likeResult.equals("insertok")) {
                likeButton.setBackgroundResource(R.drawable.bt_like_yes);
                likeState = 1;
            } else if (likeResult.equals("error")) {
                ToastUtils.showToast(context, "操作失败,请稍后在试~");
            } else if (likeResult.equals("delok")) {
                likeButton.setBackgroundResource(R.drawable.bt_like_no);
                likeState = 2;
            }
        }

    }

    /** 切换喜欢状态并通知服务器 */
    class LikeThread extends Thread {
        @Override
        public void run() {
            try {
                // With likeState 1, removeLikeTopic returning 1 records "delok" and reports
                // "3","2" for the album. With likeState 2, addLikeTopic returning 2 records
                // "insertok" and reports "3","1", and a return of 5 records "error". Other return
                // values leave likeResult unchanged.
                if (likeState == 1) {
                    // 取消喜欢
                    switch (prodLogic.removeLikeTopic(albumId)) {
                        case 1:
                            likeResult = "delok";
                            ApiResponseParser.getStatusCode(userId,
                                    version, "3", "2", albumId, context);
                            break;
                        default:
                            break;
                    }
                } else if (likeState == 2) {
                    // 添加喜欢
                    switch (prodLogic.addLikeTopic(context, albumId)) {
                        case 2:
                            likeResult = "insertok";
                            ApiResponseParser.getStatusCode(userId,
                                    version, "3", "1", albumId, context);
                            break;
                        case 5:
                            likeResult = "error";
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The message is sent even after a JSONException, so likeHandler must be assigned
            // before the thread starts.
            Message msg = likeHandler.obtainMessage();
            likeHandler.sendMessage(msg);
        }
    }

    /**
     * 为item选项做监听
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position,
                                long id) {
            ProductItem item;
            // The adapter sits on listView, but in grid mode the item is read from gridView at the
            // same position.
            if (isListMode) {
                item = (ProductItem) listView.getItemAtPosition(position);
            } else {
                item = (ProductItem) gridView.getItemAtPosition(position);
            }

            // When the package checked by AppUtils.isAppInstalled is present, the item opens in a
            // web detail screen. Its URL carries product id, version, DeviceType 2, user id and an
            // empty Sid, along with title, image and ids as extras. Otherwise ProductActivity
            // opens with arguments built from the item and "0".
            if (AppUtils.isAppInstalled("com.taobao.taobao", context)) {
                String url = "http://app.example/detail.ashx?pid="
                        + item.getProductId() + "&ver=" + version + "&DeviceType=2&UserId=" + userId + "&Sid=";
                Intent intent = new Intent();
                intent.setClass(context, taobaoprod.class);
                intent.putExtra("taobaourl", url);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("version", version);
                intent.putExtra("prodid", item.getProductId());
                intent.putExtra("img", item.getImageUrl());
                intent.putExtra("userid", userId);
                context.startActivity(intent);

                ToastUtils.showToast(context, "如需登陆,请用淘宝网账号登陆哦~");
            } else {
                Intent intent = new Intent(context, ProductActivity.class);
                intent.putExtras(ProductActivity.createArguments(item.getImageUrl(), item.getPrice(),
                        item.getProductId(), item.getTitle(), "0"));
                context.startActivity(intent);
            }
            ((Activity) context).overridePendingTransition(R.anim.open_next,
                    R.anim.close_main);
        }
    }

    class LoadNewerTask extends AsyncTask<Void, Void, Void> {
        protected Void loadNewerItems(Void... param) {
            try {
                // Direction "2" with newerCursor asks for up to pageSize items. The first
                // element's cursor becomes the next newerCursor, matching the head insertion in
                // showNewerItems.
                newerBatch = (ArrayList) ApiResponseParser.getOrderedProducts(userId, version, albumId,
                        "2", newerCursor, String.valueOf(pageSize), context);
                if (newerBatch != null && newerBatch.size() > 0) {
                    newerCursor = ((ProductItem) newerBatch.get(0)).getCursor();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadNewerItems(params);
        }

        protected void showNewerItems(Void result) {
            if (newerBatch != null && newerBatch.size() > 0) {
                // The batch goes to the head in its order. For example, [A,B,C] onto [X] gives
                // [A,B,C,X].
                items.addAll(0, newerBatch);
                adapter.setItems(items);
                // Cleared so a later empty result does not add this batch twice.
                newerBatch = null;// 清空数据
            }

            refreshView.onHeaderRefreshComplete();
        }

        @Override
        protected void onPostExecute(Void result) {
            showNewerItems(result);
        }

    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // Starts the newer-page load after 1000 ms through a runnable holding this activity.
        refreshView.postDelayed(new ProductListNewerTaskStarter(this), 1000);
    }

    class LoadOlderTask extends AsyncTask<Void, Void, Void> {
        protected Void loadOlderItems(Void... param) {
            try {
                // Direction "1" with olderCursor asks for up to pageSize older items.
                olderBatch = (ArrayList) ApiResponseParser.getOrderedProducts(userId, version, albumId,
                        "1", olderCursor, String.valueOf(pageSize), context);
                if (olderBatch != null && olderBatch.size() > 0) {
                    // showOlderItems appends the items in order, and the cursor comes from the
                    // batch's last element. For example, [A,B,C] after [X] gives [X,A,B,C],
                    // olderCursor becomes C's cursor, and loadedCount reaches 3.
                    for (int j = 0; j < olderBatch.size(); j++) {
                        loadedCount++;
                        if (j == olderBatch.size() - 1) {
                            olderCursor = ((ProductItem) olderBatch.get(j))
                                    .getCursor();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadOlderItems(params);
        }

        protected void showOlderItems(Void result) {
            if (olderBatch != null && olderBatch.size() > 0) {
                items.addAll(olderBatch);
                adapter.setItems(items);
                olderBatch = null;// 清空数据
            }
            // The footer spinner stops and loadedCount is reset whether or not anything was added.
            refreshView.onFooterRefreshComplete();
            loadedCount = 0;
        }

        @Override
        protected void onPostExecute(Void result) {
            showOlderItems(result);
        }

    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // Starts the older-page load after 1000 ms through a runnable holding this activity.
        refreshView.postDelayed(new ProductListTaskStarter(this), 1000);
    }

}
