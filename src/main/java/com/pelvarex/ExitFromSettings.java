/*
 * Shows the exit confirmation opened from settings and keeps itself registered with
 * ActivityStackControlUtil while it is alive. Touches and exitbutton1 only close it. exitbutton0
 * finishes the tracked activities through three helpers and then wipes the loginparam preferences,
 * without calling System.exit.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solmeria.ServicesTask.MainService;
import com.solmeria.base.ActivityStack;
import com.solmeria.base.ActivityStackControlUtil;

public class ExitFromSettings extends Activity {
	SharedPreferences preferences = null;
	SharedPreferences.Editor preferencesEditor = null;
	private LinearLayout exitLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog_from_settings);
		exitLayout = (LinearLayout) findViewById(R.id.exit_layout2);
		exitLayout.setOnClickListener(new SettingsExitHintClickListener(this));
		// 退出自定义方法
		ActivityStackControlUtil.addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出自定义方法
		ActivityStackControlUtil.removeActivity(this);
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
		ActivityStackControlUtil.finishAll();
		ActivityStack.getInstance().exit(getApplicationContext());
		MainService.finishAllActivities(this);
		// 清空SP用户临时文件
		preferences = getSharedPreferences("loginparam", MODE_PRIVATE);
		if (preferences != null) {
			preferencesEditor = preferences.edit();
			preferencesEditor.clear();
			preferencesEditor.commit();
		}
	}

}
