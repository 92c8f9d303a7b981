/*
 * Lists the templates of one topic; its share button opens a TemplateDialog built from two menu
 * actions, save then cancel. onCreate fills the menu, looks up views, binds listeners and reads
 * the topic extras. It then creates the adapter and handler and starts a background loader.
 * TemplateInfo1Handler, on any message, hands the shared templates and sections lists to the
 * adapter or shows a no-data toast, then hides the loading view.
 */
package com.pelvarex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmeria.adapter.TemplateAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.TemplateDialog;
import com.solmeria.model.HomeData;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TemplateInfo1 extends BaseActivity implements OnClickListener {

	private ListView templateList;
	private Button btnBack, btnShare;
	private TemplateAdapter adapter;
	String topicId;
	TextView topicNameView;
	Context context;
	TemplateInfo1Handler handler4;
	List templates = new ArrayList();
	List sections = new ArrayList();
	LoadStateView loadStateView;
	HomeData model = null;

	/**
	 * Dialog actions in display order, filled once by initMenu and passed to TemplateDialog as
	 * they are.
	 */
	ArrayList menuItems = new ArrayList();
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template);
		context = this;
		findViews();
		// Runs during onCreate, before the share button can be pressed, so the dialog receives
		// both actions.
		initMenu();
		bindListeners();
		readIntent();
		adapter = new TemplateAdapter(context);
		templateList.setAdapter(adapter);		
		ActivityStackControlUtil.addActivity(this);
		// Created after the adapter and before loadData starts the background task, so both exist
		// when that task runs.
		handler4 = new TemplateInfo1Handler();
		loadData();
	}
	public void initMenu(){
		menuItems.add(new SaveButtonAction(this,R.string.save_text,R.layout.custom_dialog_special));
		menuItems.add(new CancelButtonAction(this,R.string.cancel,R.layout.custom_dialog_normal));
		
	}
	public void bindListeners() {
		btnBack.setOnClickListener(new TemplateInfo1CloseListener(this));
		btnShare.setOnClickListener(this);
		templateList.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
	}

	public void readIntent() {
		Intent intent = this.getIntent();
		topicId = intent.getStringExtra("topicid");
		// The name is only displayed; unlike topicId it is not kept in a field.
		String topicName = intent.getStringExtra("topicname");
		topicNameView.setText(topicName);
	}

	public void findViews() {
		templateList = (ListView) findViewById(R.id.template_list);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnShare = (Button) findViewById(R.id.btn_share);
		topicNameView = (TextView) findViewById(R.id.topic_name);
		loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.removeActivity(this);
	}

	public void loadData() {
		loadStateView.showLoading();
		// A new three-thread pool runs this single task; shutdown lets it finish and accepts no
		// further work.
		ExecutorService exec = Executors.newFixedThreadPool(3);
		exec.execute(new TemplateInfo1Loader(TemplateInfo1.this));
		exec.shutdown();
	}

	/***
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 **********************************************************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share:{
			// 分享
			TemplateDialog.show(this,this.menuItems,R.style.CustomDialogNew);
			
			break;
		}
		}
	}

	/**
	 * Created on the main thread in onCreate, so its messages are handled there and may touch
	 * views; the message content itself is not read.
	 */
	class TemplateInfo1Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (templates != null && templates.size() > 0) {
				adapter.setItems(templates, sections);
			} else {
				Toast.makeText(context, "没有数据返回", Toast.LENGTH_SHORT).show();
			}
			loadStateView.hideLoading();
		}
	}

}
