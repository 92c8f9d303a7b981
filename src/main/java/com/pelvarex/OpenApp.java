package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solmeria.logic.AppPrefs;
import com.solmeria.model.DetailRecord;
import com.solmeria.model.PrizeUrl;
import com.solmeria.model.ResultGroup;
import com.solmeria.utils.AppUtils;
import com.solmeria.utils.KeywordUtils;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpenApp extends Activity{
	ResultGroup userInfo = new ResultGroup();
	DetailRecord shopInfo = new DetailRecord();
	List itemList = new ArrayList();
	PrizeUrl productInfo = new PrizeUrl();
	
	Context context;
	TextView dialogMsg;
	
	String version="";
	public HashMap userPrefs;
	/**
	 * Defaults used when no user is stored: "0" for the user ID and an empty session ID.
	 */
	String userId="0";
	String sessionId="";
	
	/**
	 * Points at the most recently created instance; it is set in onCreate and never cleared in
	 * this class.
	 */
	public static OpenApp instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.openapp);
		
		instance=this;
		context = this;
		
		dialogMsg =(TextView)findViewById(R.id.dialog_msg);
		
		// Update prompts pop up on their own, checks run only on Wi-Fi, and no download listener
		// is attached.
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		UmengUpdateAgent.setDownloadListener((com.umeng.update.UmengDownloadListener)null);
		
		ShareSdkConfig.initShareSdk(this);
		
		//获取版本信息
		version = AppUtils.getVersion(OpenApp.this);
		
		String openUrl = this.getIntent().getDataString();
		
		//获取用户账号
		userPrefs = AppPrefs.getUserId(this);
		// The session ID is read only after a stored user ID is found, so a guest keeps userId "0"
		// and an empty sessionId.
		if(userPrefs.get("userid")!=null&&""!=userPrefs.get("userid")){
			userId=(String)userPrefs.get("userid");
			
			userPrefs = AppPrefs.getSid(this);
			if(userPrefs.get("sid")!=null&&""!=userPrefs.get("sid"))
				sessionId=(String)userPrefs.get("sid");
		}
		
		//商品id
		if(openUrl.contains("mmls://p")){
			
			Intent intent = new Intent(this,ProductActivity.class);
            Bundle bundle = ProductActivity.createArguments("",
					"",
                    openUrl.substring(openUrl.indexOf("p/")+1+1).toString(),
					"",
                    "0");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
		}
		else if(openUrl.contains("mmls://t")){//爆料id
			Intent intent = new Intent();
			intent.setClass(OpenApp.this, Pushtopic.class);
			intent.putExtra("topicid", openUrl.substring(openUrl.indexOf("t/")+1+1).toString());
			startActivity(intent);
			finish();
		}
		else if(openUrl.contains("mmls://s")){//店铺id
			Intent intent = new Intent();
			intent.setClass(OpenApp.this, Pushshop.class);
			intent.putExtra("shopsid", openUrl.substring(openUrl.indexOf("s/")+1+1).toString());
			
			startActivity(intent);
			finish();
		}
		else if(openUrl.contains("mmls://a1")){//品类id
			Intent intent = new Intent();
			intent.setClass(OpenApp.this, newProductList.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", version);
			bundle.putString("userid", userId);
			bundle.putString("sid", sessionId);
			
			bundle.putString("albumid",openUrl.substring(openUrl.indexOf("a1/")+1+2).toString());
			bundle.putString("title","好味优选……");
			bundle.putString("pushflag","0");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
		else if(openUrl.contains("mmls://a2")){//品类id
			Intent intent = new Intent();
			intent.setClass(OpenApp.this, newShopList.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", version);
			bundle.putString("userid", userId);
			bundle.putString("sid", sessionId);
			
			bundle.putString("albumid",openUrl.substring(openUrl.indexOf("a2/")+1+2).toString());
			bundle.putString("title","好味优选……");
			bundle.putString("pushflag","0");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
		else if(openUrl.contains("mmls://g")){//品牌id
			Intent intent = new Intent();
			intent.setClass(OpenApp.this, newsearchResultFragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", version);
			bundle.putString("userid", userId);
			bundle.putString("sid", sessionId);
			
			bundle.putString("groupid",openUrl.substring(openUrl.indexOf("g/")+1+1).toString());
			// Brand links send the group ID from the link with an empty keyword. Keyword links
			// below send group ID "0" with the decoded keyword. Both set isbrand to "1".
			bundle.putString("isbrand","1");
			bundle.putString("keys","");
			bundle.putString("title","好味优选……");
			bundle.putString("pushflag","0");
			bundle.putString("fromflag","0");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
		else if(openUrl.contains("mmls://k")){//关键字
			Intent intent = new Intent();
			intent.setClass(OpenApp.this, newsearchResultFragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", version);
			bundle.putString("userid", userId);
			bundle.putString("sid", sessionId);
			
			// The keyword part is run through KeywordUtils.decodeKeyword before it is passed on.
			bundle.putString("keys",KeywordUtils.decodeKeyword(openUrl.substring(openUrl.indexOf("k/")+1+1).toString()));
			bundle.putString("isbrand","1");
			bundle.putString("groupid","0");
			bundle.putString("title","好味优选……");
			bundle.putString("pushflag","0");
			bundle.putString("fromflag","0");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
		else if(openUrl.contains("mmls://e")){//商品别名
			String pdtAlias=openUrl.substring(openUrl.indexOf("e/")+1+1).toString();
			
			// The alias is handed to OpenAppProductTask on a new thread, and this activity
			// finishes without waiting for it.
			Thread thread = new Thread(new OpenAppProductTask(this,pdtAlias));
			
			thread.start();
			
			finish();
		
		}
		else if(openUrl.contains("mmls://u")){//跳转第三方网页
			
			Intent intent = new Intent();
			intent.setClass(OpenApp.this, Pushurl.class);
			intent.putExtra("urlinfo", openUrl.substring(openUrl.indexOf("u/")+1+1).toString());
			
			startActivity(intent);
			finish();
		}
		else if(openUrl.contains("mmls://b")){//讨论组
			  Intent intent = new Intent();
		        intent .setClass(context, BBSdetials.class);
		        Bundle bundle = new Bundle();
		        bundle.putString("version", version);
		        bundle.putString("userid", userId);
		        // Board links pass the version, the user ID and the tcid, but no session ID.
		        bundle.putString("tcid",openUrl.substring(openUrl.indexOf("b/")+1+1).toString());
		        bundle.putString("pushflag", "0");
		        intent.putExtras(bundle);
		        // After BBSdetials is started, the transition is overridden with the platform's
		        // slide animations.
		        context.startActivity(intent);
		        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		        finish();
			
		}
		else{
			// Only an unmatched link reaches here; the activity is not finished, so the message
			// stays on screen.
			dialogMsg.setText("亲,没有找到好味优选相关页面,请直接打开好味优选APP，祝您愉快~");
		}
		
	}
	@Override
    public void onStart() {
        super.onStart();
        // Paired with activityStopped in onStop, so JPush sees when this screen is visible.
        JPushInterface.activityStarted(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        JPushInterface.activityStopped(this);
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
