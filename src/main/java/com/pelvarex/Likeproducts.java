/*
 * Lists the products a user has liked, paging through them with a record-id cursor held in lastId.
 * onCreate takes the LikeRecord list and a "tag" from the extras. For tag "like" it builds a
 * comma-separated id string, sets lastId and hands the first load to LoadLikeProductsTask on a
 * worker; ResultHandler, which reads products and loadedCount, then updates the list on the UI
 * thread. onLoadMore, enabled once ResultHandler registers this activity as the load listener,
 * runs LoadThread. That thread fetches the next page of liked records after lastId, resolves them
 * into products and has RefreshHandler append them. products, loadedCount and lastId are shared
 * between the worker threads and the handlers.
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
import com.solmeria.model.LikeRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class Likeproducts extends BaseActivity implements View.OnClickListener, RefreshListViewnohead.OnLoadMoreListener, RefreshListViewnohead.OnRefreshListener {

    Context context;
    List productList = null;
    StringBuilder likeIds = null;
    List products = new ArrayList();
    ResultHandler resultHandler;
    int loadedCount = 0;
    private RefreshListViewnohead listView;
    RefreshHandler refreshHandler;
    LoadThread loadThread;
    private String lastId = "0";

    /**
     * Kept as a string for the data service; the handlers parse it to 5 to decide whether another
     * page may exist.
     */
    String pageSize = "5";
    int lastIndex = 0;
    int firstIndex;
    int pageCount = 0;

    com.solmeria.adapter.LikeProductAdapter productAdapter;
    LoadStateView loadState;
    LocalDataStore dataService;
    LinearLayout tipsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.likeproducts);
        findViewById(R.id.btn_back).setOnClickListener(this);
        loadState = (LoadStateView) findViewById(R.id.downloadStatusBox);
        tipsLayout =(LinearLayout)findViewById(R.id.tips_layout);

        context = this;
        Bundle bundle = this.getIntent().getExtras();
        String tag = bundle.getString("tag");
        productList = (List) bundle.getSerializable("productlist");

        if (productList != null && productList.size() > 0) {
            if (tag.equals("like")) {
                likeIds = new StringBuilder();
                int idx = productList.size();
                // Walks the list from last to first, so the first pass takes the cursor from the
                // final element. Records with product ids A, B, C give likeIds "C,B,A," with a
                // trailing comma.
                for (int i = idx-1; i >=0 ; i--) {
                    if(i ==idx-1){
                        lastId = ((LikeRecord)productList.get(i)).getId();
                    }
                    likeIds.append(((LikeRecord) productList.get(i)).getProductId() + ",");
                }
            }

            listView = (RefreshListViewnohead) findViewById(R.id.class_list);
            dataService = MyApp.logic;

            productAdapter = new com.solmeria.adapter.LikeProductAdapter(
                    context, products, dataService);

            listView.setAdapter(productAdapter);
            listView.initFooter();
            listView.setOnScrollListener(new LikeProductsScrollListener(this));
            ActivityStackControlUtil.addActivity(this);

            // Only tag "like" creates likeIds, so the first load starts only in that case.
            // resultHandler is built here on the main thread, so its messages run on the UI
            // thread.
            if (likeIds != null) {
                resultHandler = new ResultHandler();
                startLoading();
            }
        } else {
            // An empty or absent list shows the tips layout and hides the loading indicator
            // without setting up the list.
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
        // shutdown accepts no further tasks but lets the submitted one finish, after which the
        // pool's threads end.
        ExecutorService threadPools = Executors.newFixedThreadPool(3);
        Runnable runnable = new LoadLikeProductsTask(this);
        threadPools.execute(runnable);
        threadPools.shutdown();
    }

    /**
     * Pull-to-refresh does nothing; only load-more is handled.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadThread = new LoadThread();
        // The handler must exist before the thread starts, because run ends by posting to
        // refreshHandler. Creating it here puts it on the main thread.
        refreshHandler = new RefreshHandler();
        loadThread.start();
    }

    class ResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (products != null && products.size() > 0) {
                // Example with page size 5: a first load of 3 products resets the footer and,
                // because a loadedCount of 3 is below 5, marks everything loaded. With 5 loaded,
                // paging stays open.
                if (products.size() <= Integer.parseInt(pageSize)) {
                    listView.resetFooter();
                }
                productAdapter.addItems(products);
                // Load-more is connected only after a non-empty first load.
                listView.setOnLoadListener(Likeproducts.this);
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

    class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (products != null && products.size() > 0) {
                productAdapter.addItems(products);
            }

            if (loadedCount < Integer.parseInt(pageSize)) {
                listView.setAllLoaded(true);
            } else {
                listView.setAllLoaded(false);
            }

            loadedCount = 0;
            // lastIndex and firstIndex are not assigned in this class; with both at 0 the list
            // scrolls to position 1.
            listView.setSelection(lastIndex - firstIndex + 1);
        }
    }

    // fetches the next page of liked product ids, then loads their details
    class LoadThread extends Thread {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            try {
                // Waits 2 seconds before querying. An interrupt is only logged, and the fetch
                // still runs.
                sleep(2000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            try {
                List classproductList = dataService.getLikedProducts(pageSize,lastId);
                StringBuilder cids = new StringBuilder();
                if (classproductList != null && classproductList.size() > 0) {

                    for (int i = classproductList.size() - 1; i >= 0; i--) {
                        if (i == classproductList.size() - 1) {
                            LikeRecord r = (LikeRecord) classproductList.get(i);
                            lastId = r.getId();
                        }
                        cids.append(((LikeRecord) classproductList.get(i)).getProductId() + ",");
                    }

                    if (cids != null) {
                        // Replaces products with the details for this page's ids, so the handler
                        // appends only the new page. loadedCount starts from the handler's last
                        // reset to 0 and rises by one per product, ending equal to the list size.
                        products = ApiResponseParser.getShopRecords(cids.toString(), context);
                        if (products != null && products.size() > 0) {
                            for (int i = products.size() - 1; i >= 0; i--) {
                                loadedCount++;
                            }
                        }
                    }
                } else {
                    // An empty page clears products, so the handler adds nothing and, with
                    // loadedCount at 0, marks everything loaded.
                    if (products != null) {
                        products.clear();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The message is posted even after a JSONException, so the list always receives a
            // load-more result.
            Message message = refreshHandler.obtainMessage();
            refreshHandler.sendMessage(message);
        }
    }

}
