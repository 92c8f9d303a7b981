/*
 * Same screen layout as the file demo, but it stores the name and age in the private preferences
 * file "main". Save writes both keys, Read shows them, Clean removes both keys, and Delete removes
 * the backing XML file. The preferences object is opened once in onCreate, and every handler uses
 * it.
 */
package com.solmeria.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarex.R;

import java.io.File;

public class SharedPreferencesTestActivity extends Activity implements View.OnClickListener {
	Button saveButton;
	Button readButton;
	Button cleanButton;
	Button deleteButton;
	EditText nameEdit;
	EditText ageEdit;
	TextView contentView;
	String content;
	String name;
	int age;
	SharedPreferences preferences = null;
	String inputName = "无名";
	int inputAge = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_main);
		// This is opened before loadPreferences runs just below, because that method reads it.
		preferences = getSharedPreferences("main", Activity.MODE_PRIVATE);
		bindViews();
		content = loadPreferences();
		contentView.setText(content);
	}

	private void bindViews() {
		nameEdit = (EditText) findViewById(R.id.name);
		ageEdit = (EditText) findViewById(R.id.age);
		saveButton = (Button) findViewById(R.id.button);
		readButton = (Button) findViewById(R.id.buttonRead);
		cleanButton = (Button) findViewById(R.id.clean);
		deleteButton = (Button) findViewById(R.id.delete);
		contentView = (TextView) findViewById(R.id.content);
		
		saveButton.setOnClickListener(this);
		readButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			savePreferences();
			// savePreferences() stores an age of 0 when the age text is not a number.
			Toast.makeText(this, "保存成功："+""+this.getApplicationInfo().dataDir+"/shared_prefs", Toast.LENGTH_LONG).show();
			break;
		case R.id.buttonRead:
			content = loadPreferences();
			contentView.setText(content);
			break;
		case R.id.clean:
			clearPreferences();
			// With both keys removed, the reload shows the defaults, for example "年龄:0".
			content = loadPreferences();
			contentView.setText(content);
			Toast.makeText(this, "清除成功", Toast.LENGTH_LONG).show();
			break;
		case R.id.delete:
			deletePreferencesFile();
			break;
		default:
			break;
		}
	}

	private String loadPreferences() {
		// The defaults apply when a key is absent, so a never-saved screen still shows two lines.
		name = preferences.getString("name", "数据库里没有存储姓名");
		age = preferences.getInt("age", 0);
		
		return "姓名:" + name + "\n" + "年龄:" + age;
	}
	
	private void savePreferences() {
		inputName = nameEdit.getText().toString().trim();
		// Empty or non-numeric age text is stored as 0, the same default loadPreferences() uses.
		try {
			// " 25 " is trimmed and becomes 25. An out-of-range value such as "99999999999" also
			// throws NumberFormatException and is stored as 0.
			inputAge = Integer.valueOf(ageEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			inputAge = 0;
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("name", inputName);
		editor.putInt("age", inputAge);
		//提交，相当于file中的flush()
		editor.commit();
	}

	private void clearPreferences() {
		SharedPreferences.Editor editor = preferences.edit();
		// Only the two keys are removed. The main.xml file itself stays in place.
		editor.remove("name");
		editor.remove("age");
		editor.commit();
	}
	
	private void deletePreferencesFile() {
		// Preferences named "main" are stored as shared_prefs/main.xml under the app data
		// directory.
		File file = new File(getApplicationInfo().dataDir, "shared_prefs/main.xml");
		
		if (file.exists()) {
			file.delete();
			// The toast appears only when a file existed to delete.
			Toast.makeText(this, "删除成功", Toast.LENGTH_LONG).show();
		}
	}
}
