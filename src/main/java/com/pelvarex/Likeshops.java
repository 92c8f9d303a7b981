/*
 * Lists the shops a user has liked, paging eight at a time with a record-id cursor held in lastId.
 * onCreate reads the ShopItem list and a "tag" from the extras. For tag "like" it builds
 * comma-separated shop ids, sets lastId and starts the first load through LoadLikeShopsTask on a
 * worker; ShopResultHandler, which reads shops and loadedCount, then updates the list on the UI
 * thread. onLoadMore runs ShopLoadThread, which fetches the next page of liked records after
 * lastId, resolves them into shop details in shops and has ShopRefreshHandler append them. Taps on
 * rows go to LikeShopsItemClickListener.
 */
package com.pelvarex;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.RefreshListViewnohead;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ShopItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class Likeshops extends BaseActivity implements View.OnClickListener, RefreshListViewnohead.OnLoadMoreListener, RefreshListViewnohead.OnRefreshListener{

    Context context;
    List shopList = null;
    StringBuilder likeIds = null;
    List shops = new ArrayList();
    ShopResultHandler resultHandler;
    int loadedCount = 0;
    RefreshListViewnohead listView;

    ShopRefreshHandler refreshHandler;
    ShopLoadThread loadThread;
    private String lastId = "0";

    /**
     * Eight rows per page; the handlers compare loadedCount against this to decide whether more
     * rows may follow.
     */
    String pageSize = "8";
    int lastIndex = 0;
    int firstIndex;
    int pageCount = 0;

    com.solmeria.adapter.ShopAdapter shopAdapter;
    LoadStateView loadState;
    LocalDataStore dataService;
    LinearLayout tipsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.likeshops);
        findViewById(R.id.btn_back).setOnClickListener(this);
        loadState = (LoadStateView) findViewById(R.id.downloadStatusBox);
        tipsLayout =(LinearLayout)findViewById(R.id.tips_layout);

        context = this;
        Bundle bundle = this.getIntent().getExtras();
        String tag = bundle.getString("tag");
        shopList = (List) bundle.getSerializable("shoplist");

        if (shopList != null && shopList.size() > 0) {
            if (tag.equals("like")) {
                likeIds = new StringBuilder();
                int idx = shopList.size();
                // Iterates backwards, so the first pass sets lastId from the list's final element.
                // Shop ids X, Y give likeIds "Y,X,".
                for (int i = idx-1; i >=0 ; i--) {
                    if(i ==idx-1){
                        lastId = ((ShopItem)shopList.get(i)).getId();
                    }
                    likeIds.append(((ShopItem) shopList.get(i)).getShopId() + ",");
                }
            }

            listView = (RefreshListViewnohead) findViewById(R.id.shop_list);

            shopAdapter = new com.solmeria.adapter.ShopAdapter(
                    context, shops);

            listView.setAdapter(shopAdapter);
            listView.initFooter();
            listView.setOnScrollListener(new LikeShopsScrollListener(this));
            listView.setOnItemClickListener(new LikeShopsItemClickListener(this));
            // ShopAdapter takes only the context and the shops list; dataService is read later by
            // ShopLoadThread.
            dataService = MyApp.logic;
            ActivityStackControlUtil.addActivity(this);

            // The first load starts only for tag "like". The handler is created here on the main
            // thread so that its updates run on the UI thread.
            if (likeIds != null) {
                resultHandler = new ShopResultHandler();
                startLoading();
            }
        } else {
            // With no shops passed in, the tips layout is shown and loading is hidden, and the
            // list is never set up.
            tipsLayout.setVisibility(View.VISIBLE);
            loadState.hideLoading();
        }
    }

    @Override
    protected void onPause() {//统计分析
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {//统计分析
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStackControlUtil.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void startLoading() {
        loadState.showLoading();
        // After shutdown the single submitted task still runs to completion, and then the pool's
        // threads end.
        ExecutorService threadPools = Executors.newFixedThreadPool(3);
        Runnable runnable = new LoadLikeShopsTask(this);
        threadPools.execute(runnable);
        threadPools.shutdown();
    }

    /**
     * Pull-to-refresh is left empty; only load-more triggers a fetch.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadThread = new ShopLoadThread();
        // Created before the thread starts, because run ends by posting to refreshHandler;
        // building it here binds it to the main thread.
        refreshHandler = new ShopRefreshHandler();
        loadThread.start();
    }

    class ShopResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (shops != null && shops.size() > 0) {
                // Example with page size 8: 6 shops reset the footer and, because a loadedCount of
                // 6 is below 8, mark the list fully loaded. Exactly 8 keeps load-more available.
                if (shops.size() <= Integer.parseInt(pageSize)) {
                    listView.resetFooter();
                }
                shopAdapter.addItems(shops);
                // Load-more is connected only once the first load has returned shops.
                listView.setOnLoadListener(Likeshops.this);
                // 判断是否还有下一页
                if (loadedCount < Integer.parseInt(pageSize)) {
                    listView.setAllLoaded(true);
                } else {
                    listView.setAllLoaded(false);
                }
                loadedCount = 0;
            } else {
                tipsLayout.setVisibility(View.VISIBLE);
            }
            loadState.hideLoading();
        }
    }

    class ShopRefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (shops != null && shops.size() > 0) {
                shopAdapter.addItems(shops);
            }

            if (loadedCount < Integer.parseInt(pageSize)) {
                listView.setAllLoaded(true);
            } else {
                listView.setAllLoaded(false);
            }

            loadedCount = 0;
            // Neither index is assigned in this class, so with both at 0 the list scrolls to
            // position 1.
            listView.setSelection(lastIndex - firstIndex + 1);
        }
    }

    // fetches the next page of liked shop ids, then loads their details
    class ShopLoadThread extends Thread {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            try {
                // Sleeps 2 seconds first. If interrupted, it logs the interrupt and fetches
                // anyway.
                sleep(2000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            try {
                List classShoplList = dataService.getLikedShops(pageSize,lastId);
                StringBuilder cids = new StringBuilder();
                if (classShoplList != null && classShoplList.size() > 0) {

                    for (int i = classShoplList.size() - 1; i >= 0; i--) {
                        if (i == classShoplList.size() - 1) {
                            ShopItem r = (ShopItem)classShoplList.get(i);
                            lastId = r.getId();
                        }
                        cids.append(((ShopItem) classShoplList.get(i)).getShopId() + ",");
                    }

                    if (cids != null) {
                        // shops is replaced by this page's shop details only, so the handler
                        // appends just the new page. loadedCount grows by one per shop, from 0, to
                        // match the list size.
                        shops = ApiResponseParser.getShopsByUser(cids.toString(), context);
                        if (shops != null && shops.size() > 0) {
                            for (int i = shops.size() - 1; i >= 0; i--) {
                                loadedCount++;
                            }
                        }
                    }
                } else {
                    // With no further liked records, shops is cleared, so the handler appends
                    // nothing and a loadedCount of 0 marks everything loaded.
                    if (shops != null) {
                        shops.clear();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent whether or not parsing failed, so every load-more gets a reply on the UI
            // thread.
            Message message = refreshHandler.obtainMessage();
            refreshHandler.sendMessage(message);
        }
    }
}
