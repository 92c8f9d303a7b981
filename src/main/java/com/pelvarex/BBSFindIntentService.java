/*
 * Loads the home screen data on the IntentService worker thread and broadcasts it with action
 * "action_finds". Every intent is handled: userid, version and ReqNum go to
 * ApiResponseParser.getHomeAds, which returns a ListPair. Its first list goes under "top" in a
 * MyParcelableFindlist, and its second under "productlist" in a MyParcelableFindProductlist. A
 * parse error or a missing or empty first list sends both lists empty, and the lifecycle overrides
 * only log and call through.
 */
package com.pelvarex;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ListPair;
import com.solmeria.model.MyParcelableFindProductlist;
import com.solmeria.model.MyParcelableFindlist;

import java.util.ArrayList;

import org.json.JSONException;

public class BBSFindIntentService extends IntentService {
    MyParcelableFindProductlist productList;
    MyParcelableFindlist findTopList;
    public BBSFindIntentService() {
         super("TCIntentService");
         Log.d("---LincIntentService", "Constructor");
    }
    @Override
    public IBinder onBind(Intent intent) {
         Log.d("---LincIntentService", "onBind()");
         return super.onBind(intent);
    }
    @Override
    public void onCreate() {
         Log.d("---LincIntentService", "onCreate()");
         super.onCreate();
    }
    @Override
    public void onDestroy() {
         Log.d("---LincIntentService", "onDestroy()");
         super.onDestroy();
    }
    @Override
    public void onStart(Intent intent, int startId) {
         Log.d("---LincIntentService", "onStart()");
         super.onStart(intent, startId);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
         Log.d("---LincIntentService", "onStartCommand()");
         return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void setIntentRedelivery(boolean enabled) {
         Log.d("---LincIntentService", "setIntentRedelivery()");
         super.setIntentRedelivery(enabled);
    }
    @Override
    protected void onHandleIntent(Intent intent) {
         // Gets data from the incoming Intent
         String userid = intent.getStringExtra("userid");
         String version=intent.getStringExtra("version");
         String reqnum=intent.getStringExtra("ReqNum");
            // Stays null if getHomeAds throws a JSONException, which leads to the empty broadcast.
            ListPair mPair = null;
            productList=new MyParcelableFindProductlist();
            findTopList=new MyParcelableFindlist();
             try {
                 mPair = ApiResponseParser.getHomeAds(userid,version, reqnum,this);
             } catch (JSONException e) {
                 e.printStackTrace();
             }
            // Success depends only on the first list. The second may be null or empty and is then
            // sent as an empty list, so a non-empty first list with no second list still sends its
            // items under "top".
            if (mPair != null&&mPair.getFirstList()!=null&&mPair.getFirstList().size()>0) {
                Intent resultIntent = new Intent();
                resultIntent.setAction("action_finds");
                Bundle result_bundle=new Bundle();
                if(mPair.getSecondList()!=null&&mPair.getSecondList().size()>0)
                { productList.setItems(mPair.getSecondList());}
                else
                {
                    productList.setItems(new ArrayList());
                }

                findTopList.setItems(mPair.getFirstList());
                    result_bundle.putParcelable("productlist",productList);
                    result_bundle.putParcelable("top",findTopList);
                    resultIntent.putExtras(result_bundle);
                    sendBroadcast(resultIntent);

            }
            else
            {
                // Sending empty lists rather than nothing means a receiver listening for
                // "action_finds" gets an answer for each intent.
                Intent resultIntent = new Intent();
                resultIntent.setAction("action_finds");
                Bundle result_bundle=new Bundle();
                productList.setItems(new ArrayList());
                findTopList.setItems(new ArrayList());
                result_bundle.putParcelable("productlist", productList);
                result_bundle.putParcelable("top",findTopList);
                resultIntent.putExtras(result_bundle);
                sendBroadcast(resultIntent);

            }
        
    }

}
