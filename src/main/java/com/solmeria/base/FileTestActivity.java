/*
 * Demo screen that keeps one name/age line in the app-private file main.txt. Save overwrites the
 * file with the fields' text, Read loads it into contentView, Clean empties it and shows the
 * result, and Delete removes the file. Each handler reads or writes the file in a separate call,
 * and only the latest text is kept in fileContent.
 */
package com.solmeria.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarex.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileTestActivity extends Activity implements View.OnClickListener {
	Button saveButton;
	Button readButton;
	Button cleanButton;
	Button deleteButton;
	EditText nameEdit;
	EditText ageEdit;
	TextView contentView;
	String fileContent;
	private OutputStream outputStream;
	private InputStream inputStream;
	private byte[] buffer;
	String defaultName = "无名";

	int counter = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_main);
		bindViews();
		// Shows what is already saved when the screen opens. A missing file shows "".
		fileContent = readFile();
		contentView.setText(fileContent);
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
			saveFile();
			// saveFile catches its own I/O errors, so this toast follows every click.
			Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
			break;
		case R.id.buttonRead:
			fileContent = readFile();
			contentView.setText(fileContent);
			break;
		case R.id.clean:
			clearFile();
			// The file is read again after being emptied, so the view shows "".
			fileContent = readFile();
			contentView.setText(fileContent);
			Toast.makeText(this, "清除成功", Toast.LENGTH_LONG).show();
			break;
		case R.id.delete:
			// The view is not refreshed here, so the old text stays until Read is pressed.
			deleteFile();
			break;
		default:
			break;
		}
	}

	private void deleteFile() {
		// getFilesDir is where openFileOutput and openFileInput keep "main.txt", so this is the
		// same file.
		File file = new File(getFilesDir(), "main.txt");
		if (file.exists()) {
			file.delete();
		}

	}
	
	private void clearFile() {
		try {
			// MODE_PRIVATE truncates any existing contents, so writing zero bytes leaves an empty
			// file rather than deleting it.
			outputStream = openFileOutput("main.txt", Context.MODE_PRIVATE);
			outputStream.write("".getBytes());
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when the file is missing or empty. Otherwise it reads at most 1024 bytes in one
	 * call and decodes the bytes read.
	 */
	private String readFile() {
		String content="";
		
		try {
			inputStream = this.openFileInput("main.txt");
			buffer = new byte[1024];
			int length = inputStream.read(buffer);
			
			// read returns -1 on an empty file, and Math.max turns that into a length of 0. A
			// 30-byte file gives length 30 and the whole text.
			content = new String(buffer, 0, Math.max(length, 0));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return content;
	}

	private void saveFile() {
		String name = nameEdit.getText().toString().trim();
		String age = ageEdit.getText().toString();
		
		// The name is trimmed but the age is not. For example, "Li" and "20" produce "名字:Li年龄：20",
		// encoded with the platform default charset.
		String content = "名字:"+name+"年龄："+age;

		try {
			outputStream = openFileOutput("main.txt", Context.MODE_PRIVATE);
			outputStream.write(content.getBytes());
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				// The stream is closed even after a write error.
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
}
