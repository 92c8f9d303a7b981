/*
 * Shows the templates of one topic and lets the user share that topic. onCreate reads the stored
 * user id and the intent extras, wires views and listeners, then runs a loader on a background
 * thread. TemplateInfoHandler, on each message, gives the templates and sections lists to the
 * adapter or shows a no-data toast, then hides the loading view and enables sharing. Sharing runs
 * on a new thread: it caches the topic image on external storage and opens a share dialog whose
 * text and link carry the topic id and user id.
 */
package com.pelvarex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solmeria.adapter.TemplateAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.HomeData;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.impl.client.DefaultHttpClient;

public class TemplateInfo extends BaseActivity implements OnClickListener {

	private ListView templateList;
	private Button btnBack, btnShare;
	private TemplateAdapter adapter;
	String topicId, topicName,topicInfo,topicImage;
    public String userId="";
	TextView topicNameView;
	Context context;
	TemplateInfoHandler loadHandler;
	List templates = new ArrayList();
	List sections = new ArrayList();
	LoadStateView loadStateView;
	HomeData model = null;
	ArrayList pending = new ArrayList();
	public HashMap userInfo;
	/**
	 * Captured once when the activity is constructed; downloadPhoto builds its cache folder under
	 * this path.
	 */
	private String sdcardPath = Environment.getExternalStorageDirectory()
			.getPath();
	private Handler handler3;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template);
		context = this;
		// Runs right after context is assigned, which it needs, so userId is ready before any
		// share link is built.
		loadUserId();
		// Views must exist before bindListeners and readIntent use them; share starts disabled
		// here until the first load message arrives.
		findViews();
		bindListeners();
		readIntent();
		ShareSdkConfig.initShareSdk(this);
		handler3 = new Handler();		
		adapter = new TemplateAdapter(this);
		templateList.setAdapter(adapter);
		// Created on the main thread in onCreate, before loadTemplates starts the background task,
		// so the field is already set when that task runs.
		loadHandler = new TemplateInfoHandler();
		loadTemplates();
		ActivityStackControlUtil.addActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStackControlUtil.removeActivity(this);
		super.onDestroy();

	}

	public void bindListeners() {
		btnBack.setOnClickListener(new TemplateInfoCloseListener(this));
		btnShare.setOnClickListener(this);
		// The flags pause image loading while the user drags the list but not during flings.
		templateList.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
	}

	public void readIntent() {
		Intent intent = this.getIntent();
		// A missing extra leaves its field null; a null topicId or topicInfo is concatenated into
		// the share text and link as "null".
		topicId = intent.getStringExtra("topicid");
		topicName = intent.getStringExtra("topicname");
		topicInfo = intent.getStringExtra("topicinfo");
		topicImage = intent.getStringExtra("topicimg");
		topicNameView.setText(topicName);
	}

	public void findViews() {
		templateList = (ListView) findViewById(R.id.template_list);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnShare = (Button) findViewById(R.id.btn_share);
		btnShare.setEnabled(false);
		topicNameView = (TextView) findViewById(R.id.topic_name);
		loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
	}

	public void loadTemplates() {
		loadStateView.showLoading();
		// A new three-thread pool runs this single task; shutdown lets it finish, then releases
		// the threads and accepts no more work.
		ExecutorService exec = Executors.newFixedThreadPool(3);
		exec.execute(new TemplateInfoLoader(TemplateInfo.this));
		exec.shutdown();
	}

	/***
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 **********************************************************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share:
			// 分享; the share image may have to be downloaded, so it runs on its own thread.
			new Thread() {
				@Override
				public void run() {
					// silent is true and no platform is passed, so no platform is preselected in
					// the dialog.
					share(true,null);
				}
			}.start();
			
			break;
		}
	}

	@SuppressWarnings("static-access")
	private void share(boolean silent,String platform) {
		OnekeyShare oks = new OnekeyShare();
		// 通知栏标题
		oks.setNotification(R.drawable.ic_launcher,
				context.getString(R.string.app_name));
		// 地址
		oks.setAddress("");
		// 标题
		oks.setTitle(topicName);
		String url = "http://shop.example/t/"
				+ topicId+
				"/"+userId;
		oks.setText(topicInfo + " 内容来自 "+ url);
		oks.setTitleUrl(url);
		// site是分享此内容的网站名称
		oks.setSite("零食铺");
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(url);

		// Runs on the calling thread and may block on the network; a null path from a failed
		// download still goes to setImagePath, while setImageUrl still supplies the remote image.
		final String imagePath = downloadPhoto(topicImage, topicId);
		// imageUrl是图片的网络路径
		oks.setImagePath(imagePath);
		oks.setImageUrl(topicImage);
		oks.setUrl(url);
		oks.setSilent(silent);
		if(platform != null){
			oks.setPlatform(platform);
		}		
		oks.setDialogMode();
		oks.show(context);
	}

	public void loadUserId() {
		userInfo = AppPrefs.getUserId(context);
		// userId keeps its previous value, initially empty, when the stored map holds no userid
		// entry.
		if (userInfo.get("userid") != null && "" != userInfo.get("userid")) {
			this.userId = (String) userInfo.get("userid");
		}
	}

	// 将分享图片缓存到SD卡，返回本地文件路径
	private String downloadPhoto(String imageUrl, String id) {
		// Caches the share image under xmb/photo on external storage, one file per id. For
		// example, id 12 gives photo12templatedg.jpg. An existing file is returned without
		// downloading again. If the download fails inside the inner try, any partial file is
		// deleted and null is returned, as when something escapes to the outer catch.
		String fileName = null;
		try {
			fileName = this.sdcardPath + "/xmb/photo/" + "photo" + id
					+ "templatedg.jpg";
			File f = new File(fileName);
			boolean isExisit = f.exists();
			if (isExisit) {
				return fileName;
			}
			if (!isExisit) {
				try {
					DefaultHttpClient httpclient = new DefaultHttpClient();
					// The folder is created before the output stream opens, because
					// FileOutputStream does not create missing parent folders.
					String dir = this.sdcardPath + "/xmb/photo/";
					if (!new File(dir).exists()) {
						ensureDir(dir);
					}
					fileName = dir + "photo" + id + "templatedg.jpg";
					URL url = new URL(imageUrl);
					// getContent is cast to InputStream; any other content type throws here and
					// ends in the inner catch, which returns null.
					InputStream in = (InputStream) url.getContent();
					DataInputStream dis = new DataInputStream(in);
					int ch;
					FileOutputStream fout = new FileOutputStream(fileName);
					byte[] buffer = new byte[4096];
					// read fills up to 4096 bytes and returns how many it got, so only that count
					// is written; -1 ends the copy.
					while ((ch = dis.read(buffer)) != -1) {
						fout.write(buffer, 0, ch);
					}
					dis.close();
					fout.close();
				} catch (Exception ex) {
					ex.printStackTrace();
					new File(fileName).delete();
					return null;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
		return fileName;
	}

	public static void ensureDir(String dir) {
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
	 * Created on the main thread in onCreate, so handleMessage runs there and may touch views. The
	 * message content is not read, and share is enabled after every message, even when no data
	 * came back.
	 */
	class TemplateInfoHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (templates != null && templates.size() > 0) {
				adapter.setItems(templates, sections);
			} else {
				Toast.makeText(context, "没有数据返回", Toast.LENGTH_SHORT).show();
			}
			loadStateView.hideLoading();
			btnShare.setEnabled(true);
		}
	}

}
