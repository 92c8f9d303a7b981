/*
 * Entry screen opened from a push notification. It reads the payload from the "key-value" extra,
 * turns it into a TagRecord holding the "action" and "p" fields, and dispatches on the action
 * code. Codes 1 to 11 finish this activity, and every one of them except 9 first starts a target
 * screen with the p value and, for most, the stored user id, sid and app version. Code "100"
 * instead writes the p text into the dialog message and stays open, and pressing back here opens
 * the main tab. onStart and onStop report the screen's visibility to JPushInterface.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solmeria.logic.AppPrefs;
import com.solmeria.utils.AppUtils;
import com.solmeria.utils.KeywordUtils;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushActivity extends Activity {

    com.solmeria.model.ResultGroup productModel = new com.solmeria.model.ResultGroup();
    com.solmeria.model.DetailRecord shopModel = new com.solmeria.model.DetailRecord();
    List itemList = new ArrayList();
    com.solmeria.model.PrizeUrl topicModel = new com.solmeria.model.PrizeUrl();
    /**
     * Initialised to "1", the value onKeyDown checks before opening the main tab.
     */
    String pushMode = "1";
    String version = "";
    /**
     * These defaults reach the target screens when preferences hold no user: userId "0" and an
     * empty sid.
     */
    String userId = "0";
    String sid = "";

    public HashMap userPrefs;

    TextView messageView;

    Context appContext;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.openapp);

        messageView = (TextView)findViewById(R.id.dialog_msg);

        appContext = this;

        // The update check pops up its prompt automatically, runs only on Wi-Fi and has no
        // download listener.
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.setDownloadListener((com.umeng.update.UmengDownloadListener) null);

        ShareSdkConfig.initShareSdk(this);

        version = AppUtils.getVersion(this);

        userPrefs = AppPrefs.getUserId(this);
        // The sid is looked up only after a user id has been found, so without a stored user id
        // the sid stays empty.
        if(userPrefs.get("userid") != null && userPrefs.get("userid") != ""){
            userId = (String) userPrefs.get("userid");

            userPrefs = AppPrefs.getSid(this);
            if(userPrefs.get("sid") != null && userPrefs.get("sid") != ""){
                sid = (String) userPrefs.get("sid");
            }
        }

        // Adds an empty TextView, stretched over the whole window, on top of the openapp layout.
        addContentView(new TextView(this),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

        String json = this.getIntent().getStringExtra("key-value");
        com.solmeria.model.TagRecord mactionRecord = null;

        // A malformed payload is only logged. The record then stays null, no branch runs, and the
        // activity remains on its openapp layout.
        try {
            mactionRecord = parsePushMessage(json,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // open the screen that matches the push action
        if (mactionRecord != null) {
            // Example: the payload {"action":"4","p":"123"} yields tag name "4" and value "123",
            // so the shop branch opens Pushshop with the extra shopsid "123". A code that matches
            // no branch opens nothing and leaves this screen showing.
            if (mactionRecord.getTagName().equals("1")) {

                Intent intent = new Intent();
                intent.setClass(JpushActivity.this, Pushtopic.class);
                intent.putExtra("topicid", mactionRecord.getTagValue());
                startActivity(intent);

                finish();

            }else if(mactionRecord.getTagName().equals("2")){
                Intent productInfo = new Intent(this, ProductActivity.class);
                // The p value is passed as the third argument of ProductActivity.createArguments;
                // the other arguments are empty except a final "1".
                Bundle productBundle = ProductActivity.createArguments("", "", mactionRecord.getTagValue(), "", "1");
                productInfo.putExtras(productBundle);
                startActivity(productInfo);

                finish();

            }else if (mactionRecord.getTagName().equals("3")) {

                Intent intent = new Intent();
                intent.setClass(JpushActivity.this, Pushurl.class);
                intent.putExtra("urlinfo", mactionRecord.getTagValue());
                startActivity(intent);

                finish();
            }else if(mactionRecord.getTagName().equals("4")){

                Intent intent = new Intent();
                intent.setClass(JpushActivity.this, Pushshop.class);
                intent.putExtra("shopsid", mactionRecord.getTagValue());
                startActivity(intent);

                finish();
            }else if(mactionRecord.getTagName().equals("5")){

                // Codes 5 and 6 both pass p as albumid, along with version, user id, sid, a fixed
                // title and pushflag "1", to the product list and the shop list respectively.
                Intent it_main7 = new Intent();
                it_main7.setClass(this, newProductList.class);

                Bundle bundle_7 = new Bundle();
                bundle_7.putString("version", version);
                bundle_7.putString("userid", userId);
                bundle_7.putString("sid", sid);
                bundle_7.putString("albumid", mactionRecord.getTagValue());
                bundle_7.putString("title", "美美挑食");
                bundle_7.putString("pushflag", "1");

                it_main7.putExtras(bundle_7);
                startActivity(it_main7);

                finish();

            }else if(mactionRecord.getTagName().equals("6")){

                Intent it_main8 = new Intent();
                it_main8.setClass(this, newShopList.class);

                Bundle bundle_8 = new Bundle();
                bundle_8.putString("version", version);
                bundle_8.putString("userid", userId);
                bundle_8.putString("sid", sid);
                bundle_8.putString("albumid", mactionRecord.getTagValue());
                bundle_8.putString("title", "美美挑食");
                bundle_8.putString("pushflag", "1");

                it_main8.putExtras(bundle_8);
                startActivity(it_main8);

                finish();

            }else if(mactionRecord.getTagName().equals("7")){

                // Codes 7 and 8 both open newsearchResultFragment. Code 7 searches by group id p
                // with empty keys, and code 8 by the keyword KeywordUtils decodes from p, with
                // group id "0".
                Intent it_main8 = new Intent();
                it_main8.setClass(this, newsearchResultFragment.class);

                Bundle bundle_8 = new Bundle();
                bundle_8.putString("version", version);
                bundle_8.putString("userid", userId);
                bundle_8.putString("sid", sid);
                bundle_8.putString("groupid", mactionRecord.getTagValue());
                bundle_8.putString("isbrand", "1");
                bundle_8.putString("keys", "");
                bundle_8.putString("title", "美美挑食");
                bundle_8.putString("pushflag", "1");
                bundle_8.putString("fromflag", "0");

                it_main8.putExtras(bundle_8);
                startActivity(it_main8);

                finish();

            }else if(mactionRecord.getTagName().equals("8")){

                Intent it_main8 = new Intent();
                it_main8.setClass(this, newsearchResultFragment.class);

                Bundle bundle_8 = new Bundle();
                bundle_8.putString("version", version);
                bundle_8.putString("userid", userId);
                bundle_8.putString("sid", sid);
                bundle_8.putString("keys",KeywordUtils.decode(mactionRecord.getTagValue()));
                bundle_8.putString("isbrand", "1");
                bundle_8.putString("groupid", "0");
                bundle_8.putString("title", "美美挑食");
                bundle_8.putString("pushflag", "1");
                bundle_8.putString("fromflag", "0");

                it_main8.putExtras(bundle_8);
                startActivity(it_main8);

                finish();

            }else if(mactionRecord.getTagName().equals("9")){
                String productid = mactionRecord.getTagValue();
                // The product is opened on a new background thread through OpenJiangProductTask,
                // and this activity finishes at once without waiting for it.
                new Thread(new OpenJiangProductTask(this,productid)).start();

                finish();
            }else if(mactionRecord.getTagName().equals("10")){
                String tuanid = mactionRecord.getTagValue();

                Intent intent = new Intent(appContext,
                        newTuanFragmentPager.class);

                Bundle bundle = new Bundle();
                bundle.putString("version", version);
                bundle.putString("userid", userId);
                bundle.putString("sid", sid);
                bundle.putString("pushflag", "1");

                intent.putExtras(bundle);
                // After the pager starts, the platform slide-in-left and slide-out-right
                // animations replace the default transition.
                startActivity(intent);
                ((Activity) appContext).overridePendingTransition(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);

                finish();

            }else if(mactionRecord.getTagName().equals("11")){
                String tcid = mactionRecord.getTagValue();
                Intent intent = new Intent();
                intent.setClass(appContext,
                        BBSdetials.class);

                Bundle bundle = new Bundle();
                bundle.putString("version", version);
                bundle.putString("userid", userId);
                bundle.putString("tcid", tcid);
                // Unlike the other branches, the forum detail receives pushflag "0" and no sid.
                bundle.putString("pushflag", "0");

                intent.putExtras(bundle);
                appContext.startActivity(intent);
                ((Activity) appContext).overridePendingTransition(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);

                finish();

            }else if(mactionRecord.getTagName().equals("100")){
                // Code 100 does not navigate: it shows the p text followed by a fixed hint, and
                // the activity stays open until back is pressed.
                messageView.setText(mactionRecord.getTagValue()+"\n(返回键可以直接打开 美美挑食 哦~)");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStopped in onStop, so JPushInterface is told when this screen
        // becomes visible and when it stops being visible.
        JPushInterface.activityStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        JPushInterface.activityStopped(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed, returning true even when pushMode is not "1". Other keys return
        // false and keep their default handling.
        boolean isFinish = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(pushMode.equals("1")){
                // Opens the main tab with the user id and version, an empty sid and lastime "0",
                // then finishes with the translucent enter and exit animations.
                Intent intent = new Intent(this, newMainTab.class);
                Bundle bundle = new Bundle();
                bundle.putString("userid", userId);
                bundle.putString("version",version);
                bundle.putString("sid", "");
                bundle.putString("lastime", "0");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                this.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
            }

            isFinish = true;
        }
        return isFinish;
    }


    /**
     * Static, so it can be called without an instance. Any payload that gets past the guard must
     * be a JSON object, and getString throws JSONException when "action" or "p" is missing; that
     * exception reaches the caller instead of a null result.
     */
    public static com.solmeria.model.TagRecord parsePushMessage(String json,Context context) throws JSONException {
        com.solmeria.model.TagRecord actionRecord = null;

        if(json != "" && json != "网络没有连接"){
            JSONObject msg = new JSONObject(json.toString());
            String action = msg.getString("action");
            if (action != null) {
                actionRecord = new com.solmeria.model.TagRecord();
                actionRecord.setTagName(action);
                actionRecord.setTagValue(msg.getString("p"));
            }
        }
        return actionRecord;
    }


}
