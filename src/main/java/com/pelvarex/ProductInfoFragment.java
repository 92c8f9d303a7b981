/*
 * Shows one product's page: price, description, sale and comment counts and a main image, with
 * buttons to go back, view photos, share, like and buy. A factory packs the product values into
 * the fragment's arguments, and onCreate reads them back along with the stored user and session
 * IDs. onCreateView binds the views and starts loading. Background threads report views and like
 * changes through ApiResponseParser and LocalDataStore, then post an empty message to a Handler;
 * only the like handler changes the UI, using the shared likeResult and likeState fields. Sharing
 * builds a product link and a locally cached copy of the image for OnekeyShare.
 */
package com.pelvarex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

/**
 * 产品信息Fragment
 */
public class ProductInfoFragment extends Fragment {
    private TextView backText;
    private ImageView shareButton;
    private ImageView likeButton;
    private ImageView mainImage;
    private ImageView buyButton;
    private TextView infoText;
    private TextView priceText;
    private TextView saleCountText;
    private TextView commentText;
    // Thread
    private LoadThread loadThread;
    // Handler
    private LoadHandler loadHandler;
    private Handler handler;
    // Thread
    ViewLogThread viewLogThread;
    // Handler
    ViewLogHandler viewLogHandler;
    // 点赞
    com.solmeria.logic.LocalDataStore likeManager;
    // Thread
    LikeThread likeThread;
    // Handler
    LikeResultHandler likeHandler;
    // 用户ID
    public String userId = "";
    /**
     * Set by newInstance only. A fragment recreated by the system keeps just its Bundle arguments,
     * which is why onCreate falls back to the hosting activity when this is null.
     */
    Context appContext;
    // 用户缓存信息
    public HashMap userInfo;
    /**
     * Filled from the stored sid by loadUserInfo and sent as Sid in the buy URL; it stays empty
     * when none is stored.
     */
    public String sessionId = "";
    String price;
    String saleCount;
    String commentCount;
    String imageUrl;
    String description;
    // 点赞结果
    String likeResult = "";
    /*
     * 页面已点赞：1，未点赞：2
     */
    int likeState = 0;
    DisplayImageOptions displayOptions;
    /**
     * There is one listener per fragment, but the set of already-faded URLs it checks is static
     * and shared by every fragment in the process.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();
    /**
     * 非Public的lazyLoad图片
     * 
     */
    private static class FadeInImageListener extends
            com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
        /**
         * Entries are only ever added, so each URL fades in only the first time it is shown in the
         * process.
         */
        static final List loadedUrls = Collections
                .synchronizedList(new LinkedList());

        @Override
        public void onLoadingComplete(final String url, final View view, Bitmap bitmap) {
            if (bitmap != null) {
                new BitmapDrawable(null, bitmap);
                final ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(url);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(url);
                }
                // Scales the height to the bitmap's aspect ratio over the screen width minus 5dp,
                // multiplying before dividing so integer math truncates only once. For example,
                // with width 1080, dip2px returning 15 and an 800x600 bitmap: (1080 - 15) * 600 /
                // 800 = 798.
                int newMainImageHeight = (ProductInfoFragment.screenWidth - com.solmeria.utils.DensityUtils
                        .dip2px(view.getContext(), 5.0F))
                        * bitmap.getHeight() / bitmap.getWidth();
                // Replaces the square height set in initViews with the aspect-ratio height.
                imageView.getLayoutParams().height = newMainImageHeight;
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    ImageLoader imageLoader;
    /**
     * This default holds until onCreate reads the productid argument; a Bundle without that key
     * yields null from getString.
     */
    String productId = "0";
    /**
     * Root of external storage; the share-image cache lives in its /xmb/photo/ folder.
     */
    private String photoDir = Environment.getExternalStorageDirectory()
            .getPath();

    /**
     * Static so the static FadeInImageListener can read it; each onCreate overwrites it, so all
     * fragments share the last measured value.
     */
    static int screenWidth = 0;

    /**
     * Product values go into the argument Bundle so they survive recreation, while the Context is
     * stored only on this instance.
     */
    static ProductInfoFragment newInstance(String img, String price, String id, String salecount,
                                           String comment, String desc,
                                           Context context) {
        ProductInfoFragment myFragment = new ProductInfoFragment();
        myFragment.appContext = context;

        Bundle args = new Bundle();
        args.putString("img", img);
        args.putString("price", price);
        args.putString("productid", id);
        args.putString("salecount", salecount);
        // The comment count is stored under the key spelled commnet, and onCreate reads the same
        // spelling, so both places must change together.
        args.putString("commnet", comment);
        args.putString("desc", desc);

        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (appContext == null) {
            appContext = getActivity();
        }
        // Must come after the appContext fallback because the width is measured from it; it also
        // sets the main image's initial square height.
        screenWidth = com.solmeria.base.ImageUrlUtils.getActivityWidth(appContext);
        // 加载用户配置信息
        loadUserInfo();
        Bundle args = getArguments();
        if (args != null) {
            imageUrl = args.getString("img");
            price = args.getString("price");
            productId = args.getString("productid");
            saleCount = args.getString("salecount");
            commentCount = args.getString("commnet");
            description = args.getString("desc");
        }
        this.handler = new Handler();
        // likeManager must be set here, before onCreateView, because initViews asks it whether the
        // product is already liked.
        this.likeManager = com.solmeria.base.MyApp.logic;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.productinfo, container, false);
        initViews(view);
        // Adding a char to a String yields a String, so a price of 19.9 shows as ￥19.9.
        priceText.setText('￥' + price);
        infoText.setText(description);
        saleCountText.setText(saleCount);
        commentText.setText(commentCount);

        // initViews leaves the share button disabled; it is switched back on here after the texts
        // are filled.
        shareButton.setEnabled(true);
        // 加载主图
        if (imageUrl.indexOf("taobao") != -1) {
            imageLoader.displayImage(
                    com.solmeria.base.ImageUrlUtils.getSquareImageUrl(
                            imageUrl, appContext), mainImage, displayOptions,
                    imageListener);
        } else {
            imageLoader.displayImage(imageUrl, mainImage, displayOptions,
                    imageListener);
        }
        // 开启线程加载点赞数据
        loadThread = new LoadThread();
        // 初始化Handler
        loadHandler = new LoadHandler();
        // The handler is created before start because run() ends with loadHandler.obtainMessage();
        // starting first could reach a null handler.
        loadThread.start();

        return view;
    }

    /**
     * Looks up the views, sets the initial like state from local data, sizes the image and text
     * widths, attaches the click listeners and builds the image options. onCreateView depends on
     * all of this before it fills the views and calls displayImage.
     */
    public void initViews(View ll) {
        backText = (TextView) ll.findViewById(R.id.txt_back);
        shareButton = (ImageView) ll.findViewById(R.id.btn_share);
        likeButton = (ImageView) ll.findViewById(R.id.btn_like);
        // likeState becomes 1 when the product is already liked locally and 2 otherwise;
        // LikeThread uses it to choose between removing and adding the like.
        if (likeManager.hasLikedProduct(productId)) {
            likeButton
                    .setBackgroundResource(R.drawable.botton_like_round_click);
            likeState = 1;
        } else {
            likeButton.setBackgroundResource(R.drawable.botton_like_round);
            likeState = 2;
        }
        mainImage = (ImageView) ll.findViewById(R.id.product_mainimg);

        buyButton = (ImageView) ll.findViewById(R.id.btn_buy);

        infoText = (TextView) ll.findViewById(R.id.txt_info);
        priceText = (TextView) ll.findViewById(R.id.txt_price);
        saleCountText = (TextView) ll.findViewById(R.id.txt_salecount);
        commentText = (TextView) ll.findViewById(R.id.txt_comment);
        // The main image starts as a square of the screen width until the listener resizes it to
        // the real aspect ratio.
        mainImage.getLayoutParams().height = screenWidth;
        // For example, on a 1080 px screen the description is capped at 1080 * 4 / 5 - 10 = 854
        // px, and the buy button at 1080 * 2 / 5 = 432 px.
        infoText.setMaxWidth((com.solmeria.base.ImageUrlUtils
                .getScreenWidth(appContext) * 4 / 5) - 10);
        buyButton.setMaxWidth((com.solmeria.base.ImageUrlUtils
                .getScreenWidth(appContext) * 2 / 5));
        // 退出
        backText.setOnClickListener(new ProductInfoExitClickListener(this));
        // 查看大图
        mainImage.setOnClickListener(new PhotosClickListener(this));
        // 分享
        shareButton.setEnabled(false);
        shareButton.setOnClickListener(new ShareClickListener(this));
        // 点赞
        likeButton.setOnClickListener(new LikeClickListener(this));
        // 购买
        buyButton.setOnClickListener(new BuyClickListener(this));

        // RGB_565 uses 2 bytes per pixel instead of 4, and IN_SAMPLE_INT decodes at an integer
        // downsampling factor; both cut memory for large photos. The stub drawable covers loading,
        // empty and failed URLs.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
        // Universal Image Loader needs its global configuration initialized before displayImage is
        // used.
        imageLoader = ImageLoader.getInstance();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a one-key share whose title and text come from the description, plus a link from the
     * product and user IDs, a local image path and the remote image URL. silent is passed through,
     * and a null platform skips setPlatform.
     */
    void share(boolean silent, String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.ic_launcher,
                appContext.getString(R.string.app_name));
        oks.setAddress("");
        oks.setTitle(description);
        String shareurl = "http://shop.example/p/" + productId + "/"
                + userId;
        oks.setText(description + " 内容来自'优品铺'客户端 " + shareurl);
        oks.setTitleUrl(shareurl);
        oks.setSite("优品铺app");
        oks.setSiteUrl(shareurl);
        // This overwrites the imageUrl field rather than a local copy, so the buy button and later
        // shares use the rewritten URL too.
        if (imageUrl.indexOf("taobao") != -1) {
            imageUrl = com.solmeria.base.ImageUrlUtils
                    .ensureImageSizeSuffix(imageUrl, appContext);
        }
        // May download the image on the calling thread; a null result passes no local path.
        oks.setImagePath(this.getCachedImagePath(imageUrl, productId));
        oks.setImageUrl(imageUrl);
        oks.setUrl(shareurl);
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(appContext);
    }

    Runnable shareRunnable = new ShareRunnable(this);

    /**
     * Returns a local file for the product image, downloading imageUrl when no file exists yet; it
     * returns null when any step fails.
     */
    private String getCachedImagePath(String imageUrl, String productId) {
        try {
            // 取到文件名后，先检查是否已经存在了，避免重覆取文件
            String filehash = photoDir + "/xmb/photo/photo" + productId
                    + "productdg.jpg";
            File ifile = new File(filehash);
            if (ifile.exists()) {
                return filehash;
            }
            if (ifile.exists())
                return filehash;

            InputStream is = null;
            DataInputStream dis;
            FileOutputStream fos;
            String imgpath = filehash;

            try {
                new DefaultHttpClient();

                String t = photoDir + "/xmb/photo/";
                String filepath = photoDir + "/xmb/photo/";
                File f = new File(t);
                // The folder chain is created before the output stream is opened, because opening
                // a file in a missing folder fails.
                if (!f.exists()) {
                    ensureDirectory(t);
                }
                String filename = "photo" + productId + "productdg.jpg";
                imgpath = filepath + filename;

                /* 从网络取得图片 */
                URL url = new URL(imageUrl);
                /* 取得连接对象 */
                is = (InputStream) url.getContent();
                dis = new DataInputStream(is);
                /* 用byte[]作为容器 */
                byte[] buffer = new byte[8192];
                int length = -1;
                fos = new FileOutputStream(imgpath);
                /* 把Byte写入容器Buffer */
                while ((length = dis.read(buffer)) != -1) {
                    /* 写到文件 */
                    fos.write(buffer, 0, length);
                }
                dis.close();
                fos.close();
                return imgpath;
            } catch (Exception ex) {
                ex.printStackTrace();
                // Removes a partly written file so that the next call does not treat a failed
                // download as a cached image.
                new File(imgpath).delete();
                return null;
            }
        } catch (Throwable e) {
            // The outer catch also covers Errors such as OutOfMemoryError, returning null instead
            // of ending the share.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives the empty message ViewLogThread sends when it finishes and does nothing beyond the
     * default handling.
     */
    class ViewLogHandler extends Handler {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    }

    /**
     * 加载访问商品Thread
     * 
     * 
     */
    class ViewLogThread extends Thread {
        /**
         * Refreshes userId from stored prefs and reports the view with code 2. viewLogHandler is
         * notified even after a JSONException, since the message is sent outside the try.
         */
        public void run() {
            try {
                // 取用户配置信息
                userInfo = com.solmeria.logic.AppPrefs
                        .getUserId(appContext);
                if (userInfo.get("userid") != null
                        && "" != userInfo.get("userid")) {
                    userId = (String) userInfo.get("userid");
                }
                com.solmeria.logic.ApiResponseParser
                        .getResultCode(
                                userId,
                                "2",
                                "0", productId, appContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 执行Handler
            Message message = viewLogHandler.obtainMessage();
            viewLogHandler.sendMessage(message);
        }
    }

    /**
     * 加载点赞Handler
     * 
     * 
     */
    class LoadHandler extends Handler {
        /**
         * Like ViewLogHandler, this only receives the end-of-run message from LoadThread.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * 加载点赞Thread
     * 
     * 
     */
    class LoadThread extends Thread {
        /**
         * Records the look locally through likeManager, then refreshes userId and reports with
         * code 1; it runs once per onCreateView.
         */
        public void run() {
            try {
                likeManager.addLookRecord(appContext, productId);
                // 取用户配置信息
                userInfo = com.solmeria.logic.AppPrefs
                        .getUserId(appContext);
                if (userInfo.get("userid") != null
                        && "" != userInfo.get("userid")) {
                    userId = (String) userInfo.get("userid");
                }
                com.solmeria.logic.ApiResponseParser
                        .getResultCode(
                                userId,
                                "1",
                                "0", productId, appContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 执行Handler
            Message message = loadHandler.obtainMessage();
            loadHandler.sendMessage(message);
        }
    }

    /**
     * 加载点赞结果Handler
     * 
     * 
     */
    class LikeResultHandler extends Handler {
        /**
         * Changes views, so it must be bound to the main looper. It acts on the likeResult that
         * LikeThread stored before sending the message.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A successful like marks the button, sets likeState to 1 and raises the shown count
            // by one (12 becomes 13); parseInt throws if the text is not a plain integer.
            if (likeResult.equals("insertok")) {
                likeButton
                        .setBackgroundResource(R.drawable.botton_like_round_click);
                likeState = 1;
                commentText.setText(String.valueOf(Integer.parseInt(commentText
                        .getText().toString()) + 1));
            } else if (likeResult.equals("error")) {
                Toast.makeText(appContext, "操作失败,请稍后在试!", Toast.LENGTH_SHORT)
                        .show();
            } else if (likeResult.equals("delok")) {
                // A successful unlike resets the button, sets likeState to 2 and lowers the count
                // by one when the text check against "0" passes.
                likeButton.setBackgroundResource(R.drawable.botton_like_round);
                likeState = 2;
                if (!commentText.getText().equals("0")) {
                    commentText.setText(String.valueOf(Integer
                            .parseInt(commentText.getText().toString()) - 1));
                }
            }
        }
    }

    /**
     * 加载点赞结果Thread
     * 
     * 
     */
    class LikeThread extends Thread {
        /**
         * State 1 tries removeLikeProduct and state 2 tries addLikeProduct; only a success code
         * reports to ApiResponseParser, with code 3 on remove and 4 on add. likeResult is not
         * cleared first, so an unmatched code leaves the previous run's value for the handler, and
         * with likeState 0 neither branch runs.
         */
        public void run() {
            try {
                if (likeState == 1) {
                    switch (likeManager.removeLikeProduct(productId)) {
                    case 1:
                        likeResult = "delok";
                        // 取用户配置信息
                        userInfo = com.solmeria.logic.AppPrefs
                                .getUserId(appContext);
                        if (userInfo.get("userid") != null
                                && "" != userInfo.get("userid")) {
                            userId = (String) userInfo.get("userid");
                        }
                        com.solmeria.logic.ApiResponseParser
                                .getResultCode(
                                        userId,
                                        "3",
                                        "0", productId, appContext);
                        break;
                    default:
                        break;
                    }
                } else if (likeState == 2) {
                    switch (likeManager.addLikeProduct(appContext, productId)) {
                    case 2:
                        likeResult = "insertok";
                        // 取用户配置信息
                        userInfo = com.solmeria.logic.AppPrefs
                                .getUserId(appContext);
                        if (userInfo.get("userid") != null
                                && "" != userInfo.get("userid")) {
                            userId = (String) userInfo.get("userid");
                        }
                        com.solmeria.logic.ApiResponseParser.getResultCode(userId,
                                "4", "0", productId,
                                appContext);
                        break;
                    case 5:
                        // A return of 5 from addLikeProduct makes the handler show the failure
                        // toast.
                        likeResult = "error";
                        break;
                    default:
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 执行Handler
            Message message = likeHandler.obtainMessage();
            likeHandler.sendMessage(message);
        }
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // 取用户配置信息
        userInfo = com.solmeria.logic.AppPrefs.getUserId(appContext);
        // userId keeps its empty default when no userid entry is stored.
        if (userInfo.get("userid") != null
                && "" != userInfo.get("userid")) {
            userId = (String) userInfo.get("userid");
        }
        // The field is reused for the sid map, so after this call userInfo holds sid data, not the
        // user map.
        userInfo = com.solmeria.logic.AppPrefs.getSid(appContext);
        if (userInfo.get("sid") != null
                && "" != userInfo.get("sid")) {
            sessionId = (String) userInfo.get("sid");
        }
    }

    /**
     * 展开某一路径所有的层级目录如果不存在的话
     * 
     * @param path
     *            需要展开的目录
     */
    public static void ensureDirectory(String path) {
        File f = new File(path);
        if (!f.exists()) {
            // mkdirs also creates every missing parent folder; its result is ignored, so a failure
            // shows up only when the file is opened.
            f.mkdirs();
        }
    }

}
