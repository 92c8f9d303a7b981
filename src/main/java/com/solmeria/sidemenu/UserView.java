/*
 * Settings screen of the side menu: a column of rows, each wired in initView to a listener that
 * calls back into a method here, plus a push switch. initView must run first. It reads stored
 * flags from AppPrefs to set the money row and the push switch, takes LocalDataStore from MyApp,
 * and registers UpdateCallback and DownloadCallback with the Umeng updater. The open methods read
 * data from logic or the stored user id and start another activity with it. The dialog methods
 * hand their confirm and cancel choices to the small listener classes.
 */
package com.solmeria.sidemenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.pelvarex.AboutActivity;
import com.pelvarex.Lookproducts;
import com.pelvarex.R;
import com.pelvarex.TabHostViewPagerActivity;
import com.solmeria.base.BaseActivity;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadingDialog;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.utils.SignUtils;
import com.pelvarex.taobao;
import com.pelvarex.taobaolist;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UserView extends BaseActivity {

    private LinearLayout settingsLayout;
    private RelativeLayout taobaoRow;
    private RelativeLayout clearCacheRow;
    private RelativeLayout updateRow;
    private RelativeLayout commentRow;
    private RelativeLayout moneyRow;
    private RelativeLayout aboutRow;
    private RelativeLayout lookRow;
    private RelativeLayout likeRow;

    private TextView lookText;

    private Button backButton;

    Context context;
    
    public UserView(Context context) {
        this.context= context;
    }
    
    /**
     * Scratch map reused for each AppPrefs read (money, open flag, user id); each read replaces
     * the previous map.
     */
    public HashMap settings;
    /**
     * Package-private so the push listeners can read and set it.
     */
    ToggleButton notificationSwitch;
    LocalDataStore logic;

    public void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.usersetting, null);

        backButton  = (Button) view.findViewById(R.id.item01_leftButton);
        settingsLayout = (LinearLayout) view.findViewById(R.id.seting);
        taobaoRow = (RelativeLayout) view.findViewById(R.id.txt_mytaobao);
        clearCacheRow = (RelativeLayout) view.findViewById(R.id.img_clear);
        updateRow = (RelativeLayout) view.findViewById(R.id.check_update);
        commentRow = (RelativeLayout) view.findViewById(R.id.txt_comment);
        aboutRow = (RelativeLayout) view.findViewById(R.id.about);
        moneyRow = (RelativeLayout) view.findViewById(R.id.money_list);
        lookRow = (RelativeLayout) view.findViewById(R.id.btn_look);
        likeRow = (RelativeLayout) view.findViewById(R.id.btn_like);
        lookText = (TextView) view.findViewById(R.id.look_txt);
        notificationSwitch = (ToggleButton) view.findViewById(R.id.InternetToggleButton);

        //获取用户模块状态
        //先判断是否有记录
        settings = AppPrefs.getMoney(context);
        // A stored money value of "1" hides the money row and any other non-empty value shows it.
        // With no value the layout's own visibility stays.
        if (settings.get("money") != null && settings.get("money") != "") {
            money = (String)settings.get("money");
            if(money != "" && money.equals("1"))
                moneyRow.setVisibility(View.GONE);
            else
                moneyRow.setVisibility(View.VISIBLE);
        }
                
        //判断推送开关状态
        settings = AppPrefs.getOpenFlag(context);
        if (settings.get("open") != null && settings.get("open") != "") {
            String openFlag = settings.get("open").toString();
            // An open flag of "1" means push is off. Any other stored value turns the switch on
            // and resumes JPush, and with no stored flag the switch keeps its layout default.
            if (openFlag.equals("1")) {
                notificationSwitch.setChecked(false);
            } else {
                notificationSwitch.setChecked(true);
                JPushInterface.resumePush(context.getApplicationContext());
            }
        }

        //开关设置
        notificationSwitch.setOnCheckedChangeListener(new UserSwitchListener(this));   
        
        //我的淘宝
        taobaoRow.setOnClickListener(new UserTaobaoClickListener(this));

        //清理缓存
        clearCacheRow.setOnClickListener(new UserViewClickI(this));

        //检查更新
        updateRow.setOnClickListener(new UserViewClickJ(this));

        //意见反馈
        commentRow.setOnClickListener(new UserViewClickM(this));

        //关于
        aboutRow.setOnClickListener(new UserViewClickH(this));

        //我的佣金
        moneyRow.setOnClickListener(new UserViewClickN(this));

        //获取喜欢列表
        likeRow.setOnClickListener(new UserViewClickB(this));

        //获取浏览记录
        lookRow.setOnClickListener(new UserViewClickC(this));

        backButton.setOnClickListener(new UserRefreshClickListener(this));

        settingsLayout.setOnTouchListener(new UserTouchListener(this));

        MyApp application = (MyApp) getApplication();
        logic = MyApp.logic;
        String lookCount = logic.getLookCount();
        lookText.setText(lookCount);
        
        // Automatic popup is off, so check results reach the user only through UpdateCallback,
        // which shows the update dialog itself.
        com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
        com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(false);
        
        com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateCallback(this));
        com.umeng.update.UmengUpdateAgent.setDownloadListener(new DownloadCallback(this));
    }

    /**
     * Loads the first page of liked products and shops (page size "10", start argument "0") plus
     * their totals. If both lists are empty it only shows a message; otherwise it passes both to
     * TabHostViewPagerActivity tagged "like".
     */
    public void openLikes() {

        List likedProducts = this.logic.getLikedProducts(this.pageSize, "0");
        List likedShops = this.logic.getLikedShops(this.pageSize, "0");
        this.likeCount = this.logic.getLikedProductCount();
        this.shopCount = this.logic.getLikedShopCount();

        if (((likedProducts == null) || (likedProducts.size() <= 0))
                && ((likedShops == null) || (likedShops.size() <= 0)))
            new LoadingDialog(this.context, 1000L).showMessage("您还没有收藏过", "1");
        else {
            Intent intent = new Intent(this.context, TabHostViewPagerActivity.class);
            Bundle bundle = new Bundle();
            // The lists travel as Serializable, so the list type returned by logic must implement
            // it or the cast fails.
            bundle.putSerializable("productlist", (Serializable)likedProducts);
            bundle.putSerializable("shoplist", (Serializable)likedShops);
            bundle.putString("likecount", this.likeCount);
            bundle.putString("shopcount", this.shopCount);
            bundle.putString("tag", "like");
            intent.putExtras(bundle);
            this.context.startActivity(intent);
        }

    }

    public void openLooks() {

        List lookRecords = this.logic.getLookRecords(this.pageSize, "0");
        // With no records nothing happens and no message is shown, unlike openLikes.
        if ((lookRecords != null) && (lookRecords.size() > 0)) {

            Intent intent = new Intent(UserView.this.context, Lookproducts.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("looklist", (Serializable)lookRecords);
            bundle.putString("tag", "look");
            intent.putExtras(bundle);
            UserView.this.context.startActivity(intent);

        }

    }

    String money = "";
    /**
     * Keeps its value between calls: when AppPrefs has no user id, the id from an earlier call, or
     * the initial empty value, is used.
     */
    public String userId = "";
    /**
     * Page size passed to LocalDataStore as text.
     */
    String pageSize = "10";
    String likeCount = "0";
    String shopCount = "0";

    public void openTaobao() {

        settings = AppPrefs.getUserId(this.context);
        if (settings.get("userid") != null && settings.get("userid") != "") {
            this.userId = ((String) settings.get("userid"));
        }

        // The request carries the user id, this timestamp and a signature from SignUtils over a
        // fixed prefix plus the user id. It opens in the taobao activity with a title extra.
        String ts = currentTimestamp();
        String sign = SignUtils.sign("YOUR_SIGN_SALT" + this.userId);
        String tburl = "http://app.shop.example/mytaobao.ashx?t=" + this.userId + "&rs=" + ts + "&md5=" + sign;

        Intent intent = new Intent();
        intent.setClass(UserView.this.context, taobao.class);
        intent.putExtra("taobaourl", tburl);
        intent.putExtra("title", "陶宝手机版");
       
        this.context.startActivity(intent);

    }

    /**
     * Builds the same signed request as openTaobao for a different page and opens it in
     * taobaolist, without a title extra.
     */
    final void openOrders() {

        settings = AppPrefs.getUserId(UserView.this.context);
        if (settings.get("userid") != null && settings.get("userid") != "")
            UserView.this.userId = ((String)settings.get("userid"));

        String ts = currentTimestamp();
        String sign = SignUtils.sign("YOUR_SIGN_SALT" + UserView.this.userId);
        String tburl = "http://app.shop.example/orders.aspx?t=" + UserView.this.userId + "&rs=" + ts + "&md5=" + sign;

        Intent intent = new Intent();
        intent.setClass(UserView.this.context, taobaolist.class);
        intent.putExtra("taobaourl", tburl);
        
        UserView.this.context.startActivity(intent);
    }

    public static String currentTimestamp() {
        // Gives fourteen digits, from year to second. hh gives the hour on the 12-hour clock, so
        // morning and afternoon share hour values.
        return new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
    }

    public void openAbout() {
        Intent intent = new Intent(this.context, AboutActivity.class);
        this.context.startActivity(intent);
    }

    public void clearCache() {
        showClearCacheDialog();
    }

    public void checkUpdate() {
        // Starts an Umeng update check. The result arrives in the UpdateCallback registered in
        // initView, and downloads report to DownloadCallback.
        com.umeng.update.UmengUpdateAgent.update(this.context);
    }

    /**
     * Asks before turning push off. Confirm goes to PushStopDialogListener, and cancel goes to
     * PushCancelDialogListener, which turns the switch back on.
     */
    public void showPushCloseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("提示");
        builder.setMessage("关闭之后您将无法收到示例商城最新的产品推荐,确认关闭?");
        builder.setPositiveButton("是", new PushStopDialogListener(this));

        builder.setNegativeButton("否", new PushCancelDialogListener(this));

        builder.show();
    }

    /**
     * Confirm clears the image caches through CacheClearDialogListener; cancel only dismisses the
     * dialog.
     */
    public void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("提示");
        builder.setMessage("清空本地图片缓存会重新从网络下载图片,确认清空?");
        builder.setPositiveButton("是", new CacheClearDialogListener(this));

        builder.setNegativeButton("否", new DialogDismissListener(this));

        builder.show();
    }

    public void sendFeedback() {
        // Sets up the feedback screen's back button before opening the Umeng feedback screen on
        // this context.
        com.umeng.fb.UMFeedbackService.setGoBackButtonVisible();

        com.umeng.fb.UMFeedbackService.openUmengFeedbackSDK(this.context);
    }

}
