/*
 * Screen for user records in users.db, driven by five buttons: create the database, insert the
 * typed username and password, look up or delete a row by the typed id, and list all rows. A
 * single onClick dispatches on the clicked view's id, and bindViews must run after setContentView
 * so its lookups resolve against the sql_main layout. Each action opens its own UserRepository on
 * users.db rather than holding one across clicks. Results go to toasts, standard output and the
 * result text view.
 */
package com.solmeria.logic;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarex.R;
import com.solmeria.sqliteDB.UserDbHelper;

public class SQLiteActivity extends Activity implements View.OnClickListener {
	Button createButton, insertButton, selectIdButton, selectButton,
			deleteIdButton;
	EditText usernameEdit, passwordEdit, selectIdEdit;
	TextView resultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sql_main);
		bindViews();

	}

	private void bindViews() {
		createButton = (Button) findViewById(R.id.create);
		insertButton = (Button) findViewById(R.id.insert_btn);
		selectIdButton = (Button) findViewById(R.id.selectid_btn);
		selectButton = (Button) findViewById(R.id.select_btn);
		deleteIdButton = (Button) findViewById(R.id.deleteid_btn);
		createButton.setOnClickListener(this);
		insertButton.setOnClickListener(this);
		selectIdButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		deleteIdButton.setOnClickListener(this);

		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		selectIdEdit = (EditText) findViewById(R.id.selectid_edit);
		resultText = (TextView) findViewById(R.id.all);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create:
			createDatabase();
			break;
		case R.id.insert_btn:
			insertUser();
			Toast.makeText(this, "插入成功", Toast.LENGTH_LONG).show();
			break;
		case R.id.selectid_btn:
			// parseInt throws NumberFormatException on empty or non-numeric text, so such input
			// is ignored.
			int id;
			try {
				id = Integer.parseInt(selectIdEdit.getText().toString().trim());
			} catch (NumberFormatException e) {
				break;
			}
			queryUser(id);
			break;
		case R.id.deleteid_btn:
			// deleteUser parses the id itself, so a non-numeric id throws here and skips both the
			// success toast and the list refresh.
			try {
				deleteUser();
			} catch (NumberFormatException e) {
				break;
			}
			Toast.makeText(this, "删除成功", Toast.LENGTH_LONG).show();
			// Re-lists all rows so the result view reflects the delete.
			queryAllUsers();
			break;
		case R.id.select_btn:
			queryAllUsers();
			break;
		default:
			break;
		}

	}

	private void deleteUser() {
		UserRepository userService = new UserRepository(this, "users.db");
		int id = Integer.parseInt(selectIdEdit.getText().toString().trim());
		userService.deleteUser(id);
	}

	private void createDatabase() {
		UserDbHelper helper = new UserDbHelper(this, "users.db", 1);
		// Requesting a database from the helper, with version 1, is the whole action; the returned
		// handle is not kept.
		helper.getReadableDatabase();
	}

	private void insertUser() {
		UserRepository userService = new UserRepository(this, "users.db");
		UserDao user = new UserDao();
		user.setUsername(usernameEdit.getText().toString().trim());
		user.setPassword(passwordEdit.getText().toString().trim());
		userService.addUser(user);
	}

	private void queryUser(int id) {
		UserRepository userService = new UserRepository(this, "users.db");
		UserDao user = userService.getUser(id);
		if (user == null) {
			Toast.makeText(this, "没有所查询的数据", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, user.toString(), Toast.LENGTH_LONG).show();
		}
		System.out.println(user);
	}

	private void queryAllUsers() {
		// Rows are built as HTML, so non-breaking spaces separate the columns and br tags break
		// lines; for example, row 3, amy, pw adds 3 &nbsp;&nbsp;amy &nbsp;&nbsp;pw<br/>.
		String result = "id &nbsp;&nbsp;username &nbsp;&nbsp;password<br>";
		UserRepository userService = new UserRepository(this, "users.db");
		Cursor cursor = userService.getAllUsers();
		while (cursor.moveToNext()) {
			System.out.println(cursor.getInt(0) + cursor.getString(1)
					+ cursor.getString(2));
			result += cursor.getInt(0) + " &nbsp;&nbsp;" + cursor.getString(1)
					+ " &nbsp;&nbsp;" + cursor.getString(2) + "<br/>";
		}
		resultText.setText(Html.fromHtml(result));
		// The cursor is closed only after the loop has read every row.
		cursor.close();
	}



}
