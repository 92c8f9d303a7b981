/*
 * Loads a topic's detail on the IntentService worker thread and returns it by broadcast with
 * action "action_detials". ApiResponseParser.getTopicDetailInfo returns a CatalogEntry. Its tags
 * become a MyParcelableDetialslist under "bbslist", and its other fields are copied into a single
 * BbsPost wrapped in a MyParcelableBBSlist under "top". A null entry, a parse error, or an empty
 * code or summary sends both lists empty instead. Only requests with UpDown "0" and IndexValue "0"
 * are handled, and the lifecycle overrides only log and call through.
 */
package com.pelvarex;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.BbsPost;
import com.solmeria.model.CatalogEntry;
import com.solmeria.model.MyParcelableBBSlist;
import com.solmeria.model.MyParcelableDetialslist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BBSDetialsIntentService extends IntentService {
    /**
     * Both result holders are rebuilt for each handled request, before the fetch, so the failure
     * branch can fill them too.
     */
    MyParcelableDetialslist detailsList;
    MyParcelableBBSlist topBbsList;
    public BBSDetialsIntentService() {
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
         String indexvalue=intent.getStringExtra("IndexValue");
         String reqnum=intent.getStringExtra("ReqNum");
         String topicid=intent.getStringExtra("topicid");
         // UpDown and IndexValue must be present, as equals is called on them; any other values
         // end the call with no broadcast.
         if(UpDown.equals("0")&&indexvalue.equals("0")) {
            CatalogEntry mList = null;
             detailsList=new MyParcelableDetialslist();
             topBbsList=new MyParcelableBBSlist();
             try {
                 mList = ApiResponseParser.getTopicDetailInfo(userid,version,UpDown, indexvalue, reqnum,topicid,this);
             } catch (JSONException e) {
                 e.printStackTrace();
             }
            // An entry counts as valid only with a non-empty code and summary, which become the
            // header's id and nickname below.
            if (mList != null&&!mList.getCode().equals("")&&!mList.getSummary().equals("")) {
                Intent resultIntent = new Intent();
                resultIntent.setAction("action_detials");
                Bundle result_bundle=new Bundle();
                 // Null or empty tags become an empty list, so "bbslist" always carries a list.
                 if(mList.getTags()!=null&&mList.getTags().size()>0)
                 {
                     detailsList.setItems(mList.getTags());
                 }else{
                     detailsList.setItems(new ArrayList());
                 }

                 // The header travels as a one-item BbsPost list under "top"; each getter
                 // maps to the setter on the same line.
                 BbsPost topbbsinfo=new BbsPost();
                 topbbsinfo.setId(mList.getCode());
                 topbbsinfo.setUserId(mList.getName());
                 topbbsinfo.setUserAvatar(mList.getCategory());
                 topbbsinfo.setNickname(mList.getSummary());
                 topbbsinfo.setTitle(mList.getBrand());
                 topbbsinfo.setInfo(mList.getColor());
                 topbbsinfo.setAddTime(mList.getSize());
                 topbbsinfo.setLastTime(mList.getMaterial());
                 topbbsinfo.setLikeNum(mList.getOrigin());
                 topbbsinfo.setCommentNum(mList.getWarranty());
                 topbbsinfo.setIsLike(mList.getBarcode());
                 topbbsinfo.setImages(mList.getItems());
                 topbbsinfo.setProduct(mList.getSchedule());
                // The header travels as a one-item list so that it fits the list-based parcelable.
                List<BbsPost> toplist=new ArrayList<BbsPost>();
                toplist.add(topbbsinfo);
                topBbsList.setItems(toplist);

                result_bundle.putParcelable("bbslist",detailsList);
                result_bundle.putParcelable("top",topBbsList);
                resultIntent.putExtras(result_bundle);
                sendBroadcast(resultIntent);


            }
            else
            {
                // Both lists are sent empty, so a receiver can tell failure from success by an
                // empty "top", which holds exactly one item on success.
                Intent resultIntent = new Intent();
                resultIntent.setAction("action_detials");
                Bundle result_bundle=new Bundle();
                detailsList.setItems(new ArrayList());
                topBbsList.setItems(new ArrayList<BbsPost>());
                result_bundle.putParcelable("bbslist",detailsList);
                result_bundle.putParcelable("top",topBbsList);
                resultIntent.putExtras(result_bundle);
                sendBroadcast(resultIntent);
            }
        }
    }

}
