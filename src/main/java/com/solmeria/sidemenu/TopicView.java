/*
 * Shows a refreshable list of topic records inside a BaseActivity built around a caller-supplied
 * Context, and opens a TemplateInfo screen when a row is tapped. initView wires the list, then
 * loadInitialData shows a spinner and runs TopicLoadTask on a pool thread. InitialLoadHandler then
 * fills the adapter from items and records the newest and oldest cursors. Pull-to-refresh and
 * load-more each start a worker thread that fetches one page around a cursor. Each worker posts
 * the page to a Handler, which prepends or appends it to the shared items list and ends the list's
 * loading state.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.pelvarex.MainActivity;
import com.pelvarex.R;
import com.solmeria.ServicesTask.MainService;
import com.pelvarex.TemplateInfo;
import com.solmeria.adapter.TopicAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.RefreshListView;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ListingRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class TopicView extends BaseActivity
        implements RefreshListView.OnLoadMoreListener,
        RefreshListView.OnLoadMoreListener2 {

    private RefreshListView listView;
    private Button backButton;
    private TopicAdapter adapter;
    private int currentPage = 0;
    /**
     * Shared list behind the adapter. Index 0 is the head that seeds newestId; refreshes insert at
     * the front and load-more appends at the end.
     */
    LinkedList<ListingRecord> items = new LinkedList<ListingRecord>();
    int pageSize = 8;
    /**
     * Cursors taken from the genre value of the first and last records seen. They anchor the
     * refresh and load-more requests, and both start as "0" until the first load sets them.
     */
    private String newestId = "0";
    private String oldestId = "0";
    /**
     * Written by NextPageThread for each record it fetches, read by NextPageHandler to decide
     * whether more pages exist, and reset there after every load-more.
     */
    int newItemCount = 0;
    int extraCount = 0;
    Context context;
    LoadStateView loadStateView;
    
    public TopicView(Context context) {
        this.context = context;
    }

    /**
     * Must run before the list is used: it creates the view, adapter and load-state box, and these
     * are all used by the handlers and by loadInitialData.
     */
    public void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.topic, null);
        listView = (RefreshListView) view.findViewById(R.id.topic_list);
        backButton = (Button) view.findViewById(R.id.item01_leftButton);

        adapter = new TopicAdapter(context);

        listView.setAdapter(adapter);
        listView.hideFooter();
        
        backButton.setOnClickListener(new TopicRefreshClickListener(this));

        listView.setOnTouchListener(new TopicTouchListener(this));

        listView.setOnItemClickListener(new TopicItemClickListener(this));

        ActivityStackControlUtil.addActivity(this);

        loadStateView = (LoadStateView) view.findViewById(R.id.downloadStatusBox);
        loadStateView.setRetryListener(new TopicLoadStateClickListener(this));

        initialLoadHandler = new InitialLoadHandler();
        loadInitialData();
        
    }
    
    @Override  
    protected void onPause() {  
        super.onPause();  
        
        // Forwards pause and resume to the Umeng analytics agent so session time is tracked for
        // this screen.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
  
    @Override  
    public void onResume() {
        super.onResume();
   
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
    
    public void openTopic(AdapterView<?> parent, View view, int position , long id) {
        // The record's fields are reused as extras: title is sent as topicid, author as topicname,
        // isbn as topicinfo and publisher as topicimg.
        ListingRecord item = (ListingRecord) listView.getItemAtPosition(position);
        //获取topic对应的id
        String topicid = item.getTitle();
        Intent intent = new Intent();
        //做参数传递
        intent.putExtra("topicid",topicid );
        intent.putExtra("topicname", item.getAuthor());
        intent.putExtra("topicinfo", item.getIsbn());
        intent.putExtra("topicimg", item.getPublisher());
        intent.setClass(context, TemplateInfo.class);
        context.startActivity(intent);
    }

    Handler initialLoadHandler;
    
    public void loadInitialData() {
        loadStateView.showLoading();
        
        // A new three-thread pool is made on every call but given one task; shutdown lets that
        // task finish and refuses later submissions.
        ExecutorService executor = Executors.newFixedThreadPool(3);
        executor.execute(new TopicLoadTask(this));
        executor.shutdown();
    }
    
    class InitialLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            // An empty or null items list means the first load failed, so the error view is shown
            // and paging listeners are never registered.
            if(items != null && items.size() > 0) {
                listView.showFooter();
                // Cursors are set only while the list holds at most one page. With 8 records,
                // newestId comes from items[0] and the loop assigns oldestId only when i is 7, so
                // oldestId comes from items[7].
                if (items.size() <= pageSize) {
                    //first loaded
                    //get the latest one's sort value
                    newestId = items.get(0).getGenre();
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (i == items.size() - 1) {
                            ListingRecord item = items.get(i);
                            oldestId = item.getGenre();
                        }
                    }
                }
                adapter.setItems(items, null);

                // Refresh and load-more are enabled only after a non-empty first load, so neither
                // can fire before the cursors exist.
                listView.setOnLoadMoreListener2((RefreshListView.OnLoadMoreListener2) TopicView.this);
                listView.setOnLoadMoreListener((RefreshListView.OnLoadMoreListener) TopicView.this);
            } else {
                Toast.makeText(context, "没有数据返回", Toast.LENGTH_SHORT).show();
                loadStateView.showError();
            }
            loadStateView.hideLoading();
        }   
    }
    
    /**
     * Uses MainActivity.instance rather than this view's context for both the connectivity check
     * and the no-signal dialog.
     */
    public Boolean checkNetwork() {
        //---check if there is a network connection---
        if (isNetworkAvailable(MainActivity.instance)) {
            return true;
        } else {
            MainService.showNoSignalDialog(MainActivity.instance);
            return false;
        }
    }
    
    @Override
    public void onRefresh() {
        // Without a network the refresh spinner is closed at once and no thread is started.
        if (!checkNetwork()) {
            listView.onRefreshComplete();
        } else {
            // A fresh thread and handler are made per refresh. The handler is created here on the
            // calling thread and assigned before start, so the worker never posts to a null
            // handler.
            previousPageLoader = new PreviousPageThread();
            previousPageHandler = new PreviousPageHandler();
            previousPageLoader.start();
        }
    }

    @Override
    public void onLoadMore() {
        if (!checkNetwork()) {
            listView.onLoadMoreComplete(false);
        } else {
            nextPageLoader = new NextPageThread();
            nextPageHandler = new NextPageHandler();
            nextPageLoader.start();
        }
    }
    
    PreviousPageThread previousPageLoader;
    PreviousPageHandler previousPageHandler;
    
     class PreviousPageThread extends Thread {
        @Override
        public void run() {
            LinkedList<ListingRecord> page = new LinkedList<ListingRecord>();
            //have a delay
            try {
                // Fixed two-second pause before the request, so the refresh indicator stays
                // visible.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            try {
                // Asks for up to pageSize records relative to newestId, passing "2" as the first
                // argument.
                ArrayList<ListingRecord> newItems = (ArrayList<ListingRecord>) ApiResponseParser
                        .getTopicList("2", newestId, String.valueOf(pageSize), context);
                
                if (newItems != null && newItems.size() > 0) {
                    // Walking backwards while calling addFirst keeps the server order: for [a,b,c]
                    // the page grows [c], then [b,c], then [a,b,c]. newestId ends as a's genre.
                    for (int i = newItems.size() - 1; i >= 0; i--) {
                        newestId = newItems.get(0).getGenre();
                        page.addFirst(newItems.get(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The message is sent even when parsing failed or nothing came back, so the handler
            // always calls onRefreshComplete.
            Message msg = previousPageHandler.obtainMessage();
            msg.obj = page;
            previousPageHandler.sendMessage(msg);
        }
    }
    
     class PreviousPageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the thread that created the handler, so items and the adapter change only
            // there.
            items.addAll(0, (LinkedList<ListingRecord>) msg.obj);
            
            if (items != null && items.size() > 0) {
                adapter.setItems(items, null);
            }
            listView.onRefreshComplete();
        }   
    }
    
    NextPageThread nextPageLoader;
    NextPageHandler nextPageHandler;

     class NextPageThread extends Thread {
        @Override
        public void run() {
            LinkedList<ListingRecord> page = new LinkedList<ListingRecord>();
            //have a delay
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            try {
                // Asks for records relative to oldestId, passing "1" as the first argument.
                ArrayList<ListingRecord> newItems = (ArrayList<ListingRecord>) ApiResponseParser
                        .getTopicList("1", oldestId, String.valueOf(pageSize), context);
                
                if (newItems != null && newItems.size() > 0) {
                    //collect older items for NextPageHandler to append and update the oldest id
                    for (int i = 0; i < newItems.size(); i++) {
                        newItemCount ++;

                        page.add(newItems.get(i));
                        if (i == newItems.size() - 1) {
                            // The last record of the page becomes the next load-more anchor; an
                            // empty page leaves oldestId unchanged.
                            oldestId = newItems.get(i).getGenre();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Message msg = nextPageHandler.obtainMessage();
            msg.obj = page;
            nextPageHandler.sendMessage(msg);
        }
    }
    
    class NextPageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            items.addAll((LinkedList<ListingRecord>) msg.obj);
            
            if (items != null && items.size() > 0) {
                adapter.setItems(items, null);
            }
            // Passes true when the fetch produced no records (empty page or parse failure) and
            // false otherwise.
            if (newItemCount == 0) {
                listView.onLoadMoreComplete(true);
            } else {
                
                listView.onLoadMoreComplete(false);
            }
            // Cleared so the next load-more counts only its own records.
            newItemCount = 0;
        }   
    }
    
}
