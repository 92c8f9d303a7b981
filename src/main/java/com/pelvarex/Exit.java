/*
 * Shows an exit confirmation layout as its own activity. Touches reaching the activity and
 * exitbutton1 just close it. exitbutton0 finishes every tracked activity and then ends the process
 * with System.exit(0).
 */
package com.pelvarex;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solmeria.base.ActivityStack;
import com.solmeria.base.ActivityStackControlUtil;

public class Exit extends Activity{
	private LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog);
		contentLayout = (LinearLayout) findViewById(R.id.exit_layout);
		contentLayout.setOnClickListener(new ExitHintClickListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	public void exitbutton1(View view) {
		finish();
	}
	
	public void exitbutton0(View view) {
		finish();
		ActivityStackControlUtil.finishAll();
		ActivityStack.getInstance().exit(getApplicationContext());
		System.exit(0);
	}

}
