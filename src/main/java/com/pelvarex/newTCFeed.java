/*
 * Runs a feedback form with a text box and a contact box. The back button closes the screen with a
 * roll-down animation. The send button rejects blank text with a toast. Otherwise it starts
 * sendThread, which runs FeedbackSubmitTask.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmeria.customerControl.ToastUtils;

public class newTCFeed extends Activity implements View.OnClickListener {
	Button backButton;
	Button sendButton;
	String userId = "0";
	String version;
	EditText contentInput;
	EditText qqInput;
	String feedbackText = "";
	/**
	 * Only read here: any non-zero value blocks a new send.
	 */
	int sending = 0;
	Handler handler = new Handler();
	/**
	 * A Thread may be started only once, so a failed send puts a new one here.
	 */
	Thread sendThread = new Thread(new FeedbackSubmitTask(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yijian_fankui);
		readIntent();
		initViews();
	}

	private void initViews() {
		backButton = (Button)findViewById(R.id.add_reback_btn);
		backButton.setOnClickListener(this);

		sendButton = (Button)findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);

		contentInput = (EditText)findViewById(R.id.txtContent);
		qqInput = (EditText)findViewById(R.id.txt_qq);
	}

	private void readIntent(){
		Intent intent = this.getIntent();
		Bundle extras1 = intent.getExtras();
		version = extras1.getString("version");
		userId = extras1.getString("userid");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.add_reback_btn:
			finish();  
			overridePendingTransition(0, R.anim.roll_down);
			break;
		case R.id.btn_send:
			// Text made of spaces alone counts as blank, so only the toast is shown.
			if (contentInput.getText().toString().trim().equals("")) {
				ToastUtils.showToast(this, "呵呵,能告诉我们您家乡的特有美食嘛~");
			}else{
				// Taps are ignored while the thread is alive or sending is non-zero. A finished
				// thread is replaced before start is called.
				if(sending == 0 && !sendThread.isAlive()){
					if (sendThread.getState() == Thread.State.TERMINATED) {
						sendThread = new Thread(new FeedbackSubmitTask(this));
					}
					sendThread.start();
				}
			}
			break;
		}
	}
}
