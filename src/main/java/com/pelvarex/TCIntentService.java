/*
 * Fetches either detail info or a product list for the "tcid" extra on the IntentService worker
 * thread and returns the result as a broadcast. The UpDown, IndexValue and ReqNum extras choose
 * the request: all three equal to "0" asks for the detail, any other combination asks for products
 * with those values. Each branch wraps its result in a parcelable and broadcasts it even when the
 * request threw and the result is null. The remaining overrides only log and delegate to
 * IntentService.
 */
package com.pelvarex;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.solmeria.model.MyParcelableTeChanInfo;
import com.solmeria.model.MyParcelableTeChanProducts;
import com.solmeria.model.TcInfo;

import java.util.List;

import org.json.JSONException;

import com.solmeria.logic.ApiResponseParser;

public class TCIntentService extends IntentService {
	private MyParcelableTeChanProducts productsParcel;
	MyParcelableTeChanInfo infoParcel;
	/**
	 * IntentService uses this name for its worker thread.
	 */
	public TCIntentService() {
		super("TCIntentService");
		Log.d("---LincIntentService", "Constructor");
	}
	@Override
	public IBinder onBind(Intent arg0) {
		// IntentService returns null here, so the service can only be started, not bound.
		Log.d("---LincIntentService", "onBind()");
		return super.onBind(arg0);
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
		// Delegating keeps IntentService queueing each intent for onHandleIntent.
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void setIntentRedelivery(boolean enabled) {
		Log.d("---LincIntentService", "setIntentRedelivery()");
		super.setIntentRedelivery(enabled);
	}
	// -----------------------------------------
	// 处理通过 startService() 传递给服务的 Intent 对象，
	// 在工作线程中执行。
	// -----------------------------------------
	protected void onHandleIntent(Intent intent) {
        List list = null;
        String session = intent.getStringExtra("tcid");
    	//获取传入的身份信息
        String userId = intent.getStringExtra("userid");    
        String version = intent.getStringExtra("version");            
        String updown = intent.getStringExtra("UpDown");     
        String indexvalue = intent.getStringExtra("IndexValue");      
        String reqnum = intent.getStringExtra("ReqNum");    
        if((updown.equals("0")) && (indexvalue.equals("0")) && (reqnum.equals("0")))
        {
            // 实例化自定义的Parcelable类
        	infoParcel = new MyParcelableTeChanInfo();  	
        	TcInfo info = null;
        	
			try {
				// On a JSON error info stays null, and the null is still wrapped and broadcast.
				info = ApiResponseParser.getTcDetail(userId, version, session, this);	
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			/*定义一个新的Intent用于广播结果*/
			Intent intentToRadio = new Intent();
			// Receivers tell the results apart by action: "action_info" with extra "message_info"
			// here, "action_product" with "message_product" in the other branch.
			intentToRadio.setAction("action_info");
			Bundle bundle = new Bundle();
			/*把结果加入到自定义的Parcelable类里*/
			infoParcel.setInfo(info);
			/*向intent添加数据*/
			bundle.putParcelable("message_info", infoParcel);
			intentToRadio.putExtras(bundle);
			sendBroadcast(intentToRadio);    //发送Intent广播   		    
        }
        else
        {
            // 实例化自定义的Parcelable类
        	productsParcel = new MyParcelableTeChanProducts();
            try {
       	        // The three paging extras are passed through unchanged as strings.
       	        list = ApiResponseParser.getTcProducts(userId, version, session, updown, indexvalue, reqnum, this);
			} catch (JSONException e) {
				e.printStackTrace();
				// As in the detail branch, a failed request still broadcasts, here with a null
				// list.
				list = null;
			}
			
			/*定义一个新的Intent用于广播结果*/
			Intent intentToRadio = new Intent();
			intentToRadio.setAction("action_product");
			Bundle bundle = new Bundle();
			/*把结果加入到自定义的Parcelable类里*/
			productsParcel.setItems(list);
			/*向intent添加数据*/
			bundle.putParcelable("message_product", productsParcel);
			intentToRadio.putExtras(bundle);
			sendBroadcast(intentToRadio);    //发送Intent广播
        }

	}
}
