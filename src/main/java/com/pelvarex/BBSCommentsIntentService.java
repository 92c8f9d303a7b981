/*
 * Fetches one page of a topic's comments on the IntentService worker thread and returns it by
 * broadcast. onHandleIntent reads the request values from the intent extras and passes them to
 * ApiResponseParser.getTopicComments. It wraps the list in a MyParcelableCommentslist and sends it
 * under "bbslist" with action "action_comments"; a parse failure or an empty result sends the same
 * broadcast with an empty list. Only requests with UpDown "0" and an empty LastAddtime are
 * handled, and others end without a broadcast. The lifecycle overrides only log and call through.
 */
package com.pelvarex;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.MyParcelableCommentslist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BBSCommentsIntentService extends IntentService {
    /**
     * Replaced for each handled request; IntentService runs onHandleIntent on one thread, one
     * intent at a time, so requests never share it concurrently.
     */
    MyParcelableCommentslist commentsList;
    public BBSCommentsIntentService() {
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
         String UpDown=intent.getStringExtra("UpDown");
         String lastaddtime=intent.getStringExtra("LastAddtime");
         String reqnum=intent.getStringExtra("ReqNum");
         String topicid=intent.getStringExtra("topicid");
         String commentid=intent.getStringExtra("commentid");
         // UpDown and LastAddtime must be present, since equals is called on them.
         if(UpDown.equals("0")&&lastaddtime.equals("")) {
            List mList = null;
            commentsList=new MyParcelableCommentslist();
             try {
                 mList = ApiResponseParser.getTopicComments(userid,version,UpDown, reqnum, lastaddtime,topicid,commentid,this);
             } catch (JSONException e) {
                 e.printStackTrace();
             }
            // A null list after a JSONException and an empty list both fall to the else branch, so
            // receivers always get a list rather than a missing extra.
            if (mList != null && mList.size() > 0) {
                Intent resultIntent = new Intent();
                resultIntent.setAction("action_comments");
                Bundle result_bundle=new Bundle();
                commentsList.setItems(mList);
                result_bundle.putParcelable("bbslist", commentsList);
                resultIntent.putExtras(result_bundle);
                sendBroadcast(resultIntent);

            }
            else
            {
                Intent resultIntent = new Intent();
                resultIntent.setAction("action_comments");
                Bundle result_bundle=new Bundle();
                commentsList.setItems(new ArrayList());
                result_bundle.putParcelable("bbslist", commentsList);
                resultIntent.putExtras(result_bundle);
                sendBroadcast(resultIntent);
            }
        }
    }

}
