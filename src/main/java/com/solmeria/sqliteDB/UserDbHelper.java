/*
 * Opens a named SQLite database through SQLiteOpenHelper and creates the user table only when the
 * file is first created. The two-argument constructor opens schema version 1.
 */
package com.solmeria.sqliteDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the named users database and creates its table user(id, username, password).
 */
public class UserDbHelper extends SQLiteOpenHelper {

	public UserDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	public UserDbHelper(Context context, String name) {
		this(context, name, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite assigns id. It does not enforce the 20-character VARCHAR lengths.
		db.execSQL("CREATE TABLE user(id INTEGER PRIMARY KEY AUTOINCREMENT, username VARCHAR(20), password VARCHAR(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
