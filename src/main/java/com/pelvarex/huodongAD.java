package com.pelvarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.impl.client.DefaultHttpClient;

import com.solmeria.logic.AppPrefs;
import com.solmeria.utils.AppUtils;

/**
 * The activity is its own click listener for every toolbar button, the ShareSDK result listener
 * for shareContent, and the Handler.Callback that receives UIHandler messages.
 */
public class huodongAD extends Activity implements View.OnClickListener,PlatformActionListener,Handler.Callback {

    LinearLayout webContainer;
    WebView webView;
    Button backButton;
    ImageButton refreshButton, prevButton, nextButton, shareButton;
    ProgressDialog loadingDialog;
    String targetUrl = "";
    TextView titleView;
    /**
     * onCreate overwrites title, itemId, userId and picUrl with intent extras, so a missing extra
     * leaves null rather than these defaults; newScore stays null unless the saved prefs hold a
     * "NewScore" value.
     */
    String title = "", itemId = "", userId = "0", picUrl = "", appVersion, newScore;
    public HashMap userInfo;
    String contentType = "";
    /**
     * Both handlers are created in onCreate on the main thread, so loadPage and refreshPage work
     * only after onCreate, and their Runnables always run on that thread.
     */
    private Handler loadHandler = null;
    private Handler refreshHandler = null;
    Context context;
    /**
     * Holds the most recent RewardTask started by reportShareEvent.
     */
    private AsyncTask shareTask;

    /**
     * showNotification uses this icon and shareAppName for every share status notification.
     */
    private int iconRes = R.drawable.ic_launcher;

    private String shareAppName = "好味小铺分享";

    /**
     * Built once with this activity; onClick starts it on a new thread each time the share button
     * is tapped.
     */
    private Runnable shareRunnable = new HuodongAdLoader(this);

    /**
     * Read once when the activity object is created; it is the root of the photo cache that
     * downloadPhoto uses.
     */
    private String storageDir = Environment.getExternalStorageDirectory()
            .getPath();

    /**
     * Sends links to other apps or stops them: returning true tells the WebView not to load the
     * URL itself, and returning false lets it continue.
     */
    class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Defaults to false, so any branch that does not set it lets the WebView load the URL
            // as well.
            boolean ret = false;
            if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
                // Matches "mmlsnojump" anywhere in the URL, without the "=1" that
                // PushshopWebViewClient requires; such links are stopped and reported as handled.
                if (url.indexOf("mmlsnojump") != -1) {//当执行到采集过来的淘宝连接，又有特殊参数的时候，直接循环
                    try {
                        if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
                            view.stopLoading();
                        }
                        ret = true;
                    } catch (Exception e) {//当不能跳转的时候，执行webview的返回
                        view.goBack();
                        ret = true;
                    }
                } else {
                    // With the app installed, "&sche=mmls" is appended once and the link is opened
                    // through ACTION_VIEW; ret stays false after a successful launch and becomes
                    // true only when the launch throws and the view goes back.
                    if (AppUtils.isAppInstalled("com.taobao.taobao", context)) {
                        if (url.indexOf("sche=mmls") == -1) {
                            url += "&sche=mmls";//当执行到从客户端内部打开的淘宝链接，又有特殊参数的时候，进行跳转，并替换当前页
                        }
                        try {
                            Uri taobaoUri = Uri.parse(url);
                            Intent taobaoIntent = new Intent(Intent.ACTION_VIEW,
                                    taobaoUri);
                            startActivity(taobaoIntent);
                            //当执行到从客户端内部打开的淘宝链接，又有特殊参数的时候，进行跳转，并替换当前页
                            if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
                                view.stopLoading();
                            }
                        } catch (Exception ex) {
                            view.goBack();
                            ret = true;
                        }
                    } else {
                        // Without the app installed, the link is stopped and reported as handled,
                        // so nothing is opened.
                        try {
                            if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
                                view.stopLoading();
                            }
                            ret = true;
                        } catch (Exception e) {//当不能跳转的时候，执行webview的返回
                            try {
                                view.goBack();
                                ret = true;
                            } catch (Exception ex) {
                                view.goBack();
                                ret = true;
                            }
                        }
                    }
                }

            } else if (uri.getScheme().equals("mmls")) {
                try {
                    Uri alipayUri = Uri.parse(url);
                    Intent intent3 = new Intent(Intent.ACTION_VIEW, alipayUri);
                    startActivity(intent3);
                    if (url.startsWith("mmls://")) {
                        view.stopLoading();
                    }
                    ret = true;
                } catch (Exception ex) {
                    ret = super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                // Every other URL is loaded by hand. ret becomes true unless the URL contains
                // "apk": ".../app.apk" returns false, so the WebView also processes that
                // navigation itself.
                try {
                    view.loadUrl(url);
                    if (url.indexOf("apk") == -1) {
                        ret = true;
                    }

                } catch (Exception e) {//当不能跳转的时候，执行webview的返回
                    view.goBack();
                }
            }

            return ret;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Calls to loadUrl do not pass through shouldOverrideUrlLoading, so this repeats the
            // "mmlsnojump" stop when such a page actually starts.
            super.onPageStarted(view, url, favicon);
            if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
                if (url.indexOf("mmlsnojump") != -1) {//当执行到采集过来的淘宝连接，又有特殊参数的时候，直接循环
                    view.stopLoading();
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // refuse pages with an invalid certificate
            handler.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taobaoad);
        context = this;
        // Saved score data; a successful share later sends its "NewScore" value as the share
        // count.
        userInfo = AppPrefs.getNewScore(context);
        if (userInfo.get("NewScore") != null && "" != userInfo.get("NewScore"))
            newScore = (String) userInfo.get("NewScore");
        appVersion = AppUtils.getVersionName(context);
        Intent commentintent = this.getIntent();
        // The page to show, plus the title, item id, user id and picture URL used for the title
        // bar, for sharing and for the cached photo's name.
        targetUrl = commentintent.getStringExtra("taobaourl");
        title = commentintent.getStringExtra("title");
        itemId = commentintent.getStringExtra("id");
        userId = commentintent.getStringExtra("userid");
        picUrl = commentintent.getStringExtra("pic_url");
        webContainer = (LinearLayout) this.findViewById(R.id.layout_webview);
        // The WebView is created in code and added at full size to the layout_webview container;
        // this must happen before initViews configures it.
        webView = new WebView(this, null);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        webContainer.addView(webView);
        initViews();

        // ShareSDK is initialised before any share can start from the share button.
        ShareSdkConfig.initShareSdk(this);

        loadHandler = new Handler();
        refreshHandler = new Handler();
        // The first load is posted, so it runs on the main thread after onCreate returns.
        loadPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call in onResume.
        com.umeng.analytics.MobclickAgent.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        // The loading dialog is closed so that it does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
        }
        // The WebView stops loading and is removed from its container before destroy() frees it;
        // super.onDestroy runs last.
        if (webView != null) {
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webContainer.removeView(webView);
            webView.setFocusable(true);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Needs webView to exist already. It binds the toolbar buttons of the taobaoad layout to
     * onClick, shows the title extra, and sets up the WebView's settings, clients and loading
     * dialog.
     */
    public void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        prevButton = (ImageButton) findViewById(R.id.photoavatardetail_pre);
        nextButton = (ImageButton) findViewById(R.id.photoavatardetail_next);
        shareButton = (ImageButton) findViewById(R.id.img_share);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txt_show);
        titleView.setText(title);
        backButton.setOnClickListener(this);
        refreshButton = (ImageButton) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);

        // 设置WebView属性，能够执行Javascript脚本 Enable Javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);          //支持缩放
        webView.getSettings().setBuiltInZoomControls(true);  //启用内置缩放装置
        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setDownloadListener(new BrowserDownloadListener());
        loadingDialog = new ProgressDialog(this);
        // 以转盘方式显示
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog 要显示的信息
        loadingDialog.setMessage("页面载入中，请稍候！");
        // The spinner appears at once, before the first load is even posted.
        loadingDialog.show();
        webView.setWebChromeClient(new HuodongADProgressChromeClient(this));
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity with the open_main/close_next transition. Share runs
        // shareRunnable on a new thread. Previous and next step through the WebView history only
        // when that is possible. Refresh calls refreshPage.
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
                break;
            case R.id.img_share:
                new Thread(shareRunnable).start();
                break;
            case R.id.photoavatardetail_pre:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.photoavatardetail_next:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.btn_refresh:
                refreshPage();
                break;
            default:

        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and finishes the activity only when no history is
        // left; both Back paths return true to consume the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Posts a ReloadUrlRunnable for this activity on loadHandler; onCreate and onLoadError both
     * use it.
     */
    public void loadPage() {
        Runnable t = new ReloadUrlRunnable(this);
        loadHandler.post(t);
    }

    /**
     * Works like loadPage but posts a ReloadRunnable on refreshHandler; the refresh button calls
     * it.
     */
    public void refreshPage() {
        Runnable t = new ReloadRunnable(this);
        refreshHandler.post(t);
    }

    /**
     * Logs the code and then picks a reaction: -1 and 403/404 each show an alert with retry and
     * cancel buttons, and each alert has its own pair of listeners.
     */
    public void onLoadError(int errorCode) {

        Log.e("WebBrowser", "Page load failed! Error code: " + errorCode);

        switch (errorCode) {

            case -1:// 网络未连接
                AlertDialog connectionDialog = new AlertDialog.Builder(this)
                        .create();
                connectionDialog.setTitle(getResources().getString(
                        R.string.warning));
                connectionDialog.setMessage(getResources().getString(
                        R.string.browser_no_connection));
                connectionDialog.setButton(
                        getResources().getString(R.string.retry),
                        new HuodongAdDialogListener(this));
                connectionDialog.setButton2(
                        getResources().getString(R.string.cancel),
                        new HuodongAdCancelListener(this));
                connectionDialog.setIcon(android.R.drawable.ic_dialog_alert);
                connectionDialog.show();
                break;

            case 404:
            case 403:// 该url不存在
                AlertDialog urlDialog = new AlertDialog.Builder(this).create();
                urlDialog.setTitle(getResources().getString(R.string.warning));
                urlDialog.setMessage(getResources().getString(
                        R.string.browser_page_na));
                urlDialog.setButton(getResources().getString(R.string.retry),
                        new ConfirmDialogListener(this));
                urlDialog.setButton2(getResources().getString(R.string.cancel),
                        new CancelDialogListener(this));
                urlDialog.setIcon(android.R.drawable.ic_dialog_alert);
                urlDialog.show();

                break;

            // Any other code posts loadPage again without a dialog, so code 500 leads straight to
            // another load.
            default:
                // 页面无法加载，重新加载页面
                loadPage();
                break;
        }

    }

    /**
     * Hands any download the WebView meets to another app through ACTION_VIEW on its URL; if no
     * app can take it, a short toast is shown instead.
     */
    private class BrowserDownloadListener implements DownloadListener {

        public void onDownloadStart(
                String url,
                String userAgent,
                String contentDisposition,
                String mimetype,
                long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(huodongAD.this, "浏览器异常无法开启下载~", Toast.LENGTH_SHORT)
                        .show();
            }

        }
    }

    /**
     * Builds and shows a OnekeyShare for the current page: title, title link, site link and link
     * all point at targetUrl, and the text is the title, a fixed credit line and the URL.
     * slientMode is passed to setSilent. A null platformName leaves the platform choice open.
     * Results come back to onComplete, onCancel and onError through setCallback(this).
     */
    void shareContent(boolean slientMode, String platformName) {
        String content = "";

        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.ic_launcher,
                context.getString(R.string.app_name));
        oks.setAddress("");
        oks.setTitle(title);
        oks.setTitleUrl(targetUrl);
        oks.setSite("好味小铺APP");
        oks.setSiteUrl(targetUrl);
        content = title + " 内容来自 '好味小铺'客户端" + targetUrl;
        oks.setText(content);
        // downloadPhoto blocks the calling thread on the network; a null return leaves no local
        // image path, while picUrl is still set as the image URL.
        String sharePath = downloadPhoto(picUrl, itemId);
        oks.setImagePath(sharePath);
        oks.setImageUrl(picUrl);
        oks.setUrl(targetUrl);

        oks.setSilent(slientMode);
        if (platformName != null) {
            oks.setPlatform(platformName);
        }
        oks.setDialogMode();

        oks.setCallback(this);
        oks.show(context);
    }

    public static void ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Returns the cached path when the file already exists. Otherwise it creates the folder,
     * streams the picture in 4096-byte chunks and returns the path, or returns null on failure.
     */
    private String downloadPhoto(String url, String photoIndex) {
        String strPath = null;
        try {
            // photoIndex "42" gives <storageDir>/xmb/photo/photo42huodongADdg.jpg; the name
            // depends only on the index, so the same item reuses its file.
            strPath = storageDir + "/xmb/photo/photo" + photoIndex+"huodongADdg"
                    + ".jpg";
            File file = new File(strPath);
            if (file.exists()) {
                return strPath;
            }
            if (file.exists()) {
                return strPath;
            }
            DefaultHttpClient httpClient = new DefaultHttpClient();
            String strDir = storageDir + "/xmb/photo/";
            File dirFile = new File(strDir);
            if (!dirFile.exists()) {
                ensureDir(strDir);
            }
            strPath = strDir + "photo" + photoIndex + "huodongADdg" + ".jpg";
            URL sourceUrl = new URL(url);
            InputStream inputStream = (InputStream) sourceUrl.getContent();
            DataInputStream inStream = new DataInputStream(inputStream);
            FileOutputStream outputStream = new FileOutputStream(strPath);
            byte[] buf = new byte[4096];
            int readOutcount = 0;
            while ((readOutcount = inStream.read(buf)) != -1) {
                outputStream.write(buf, 0, readOutcount);
            }
            inStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // An Exception deletes the partly written file before returning null; any other
            // Throwable, such as an Error, returns null without deleting it.
            new File(strPath).delete();
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return strPath;
    }

    /**
     * Each ShareSDK result is wrapped in a what=2 message, with arg1 set to 1 for done, 2 for
     * error or 3 for cancel and the action in arg2. UIHandler then passes it to handleMessage, so
     * the result is not handled on the callback's own thread.
     */
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        t.printStackTrace();
        // 通知请求失败
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 2;
        msg.arg2 = action;
        // Unlike onComplete and onCancel, obj carries the Throwable, and handleMessage uses its
        // class name to pick the text shown.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
        ShareSDK.logDemoEvent(4, plat);
    }

    /**
     * Codes: 1 shows obj as a toast, 2 reports a share result, 3 removes a notification that
     * showNotification scheduled, and any other code shows a 3-second "sharing" notice. It always
     * returns false.
     */
    public boolean handleMessage(Message msg) {

        int what = msg.what;
        switch (what) {
            case 1:
                String text = String.valueOf(msg.obj);
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                break;
            case 2: {
                switch (msg.arg1) {
                    case 1: {
                        // On success, a 2-second notification is shown and reportShareEvent
                        // records type "5" with newScore as the count and title as the product.
                        showNotification(2000,
                                context.getString(R.string.share_completed));
                        Log.e("活动", title);
                        //记录分享成功信息
                        reportShareEvent("5", "分享全网活动", newScore, title);
                    }
                    break;
                    case 2: {
                        // Missing client apps are recognised by the exception's simple class name:
                        // QQClientNotExistException, for example, selects the
                        // qq_client_inavailable text. Any other error gets the generic failure
                        // text.
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException"
                                .equals(expName)) {
                            showNotification(2000,
                                    context.getString(R.string.wechat_client_inavailable));
                        } else if ("GooglePlusClientNotExistException"
                                .equals(expName)) {
                            showNotification(2000,
                                    context.getString(R.string.google_plus_client_inavailable));
                        } else if ("QQClientNotExistException".equals(expName)) {
                            showNotification(2000,
                                    context.getString(R.string.qq_client_inavailable));
                        } else {
                            showNotification(2000,
                                    context.getString(R.string.share_failed));
                        }
                    }
                    break;
                    case 3: {
                        showNotification(2000,
                                context.getString(R.string.share_canceled));
                    }
                    break;
                }

            }
            break;
            case 3 : {
                //取消通知
                NotificationManager nm = (NotificationManager) msg.obj;
                // obj and arg1 come from the delayed message that showNotification sends: the
                // notification manager and the notification id.
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
            default: {
                showNotification(3000, context.getString(R.string.sharing));
            } break;
        }
        return false;
    }

    /**
     * Shows one share status notification and, when cancelTime is positive, schedules its removal
     * after that many milliseconds; any failure is printed and ignored.
     */
    private void showNotification(long cancelTime, String text) {
        try {
            Context app = context;
            NotificationManager nm = (NotificationManager) app
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            final int id = 165191050;
            // A fixed id is used and the previous notification is cancelled first, so only one
            // share notice is visible at a time.
            nm.cancel(id);

            long when = System.currentTimeMillis();
            Notification notification = new Notification(iconRes, text, when);
            PendingIntent pi = PendingIntent.getActivity(app, 0,
                    new Intent(), 0);
            notification.setLatestEventInfo(app, shareAppName, text, pi);
            // FLAG_AUTO_CANCEL removes the notice when it is tapped; the PendingIntent wraps an
            // empty Intent.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(id, notification);
            // A cancelTime of 2000 sends a what=3 message after 2 seconds, and handleMessage then
            // cancels this id.
            if (cancelTime > 0) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = nm;
                msg.arg1 = id;
                UIHandler.sendMessageDelayed(msg, cancelTime, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a RewardTask with no parameters; the constructor takes productId before shareCount,
     * the reverse of this method's parameter order.
     */
    private void reportShareEvent(String type, String period, String shareCount, String productId) {
        shareTask = new RewardTask(this, type, period, productId, shareCount);
        shareTask.execute(new Void[0]);
    }
}
