/*
 * Reads and writes rows of the user table through a UserDbHelper built from the given database
 * name. Each insert, delete and single-user lookup opens the writable database, does one operation
 * and closes it. getAllUsers instead returns a live Cursor and leaves the database open, so the
 * caller must close that Cursor.
 */
package com.solmeria.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmeria.sqliteDB.UserDbHelper;

public class UserRepository {
    private UserDbHelper dbHelper;

    public UserRepository(Context context, String dbName) {
        //创建 UserDbHelper 对象
        dbHelper = new UserDbHelper(context, dbName);
    }

    //增加一条数据到数据库
    public void addUser(UserDao user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is not put into values, so the new row gets whatever id the table assigns.
        values.put("username", user.getUsername());
        values.put("password", user.getPassword());

        //第二个参数为插入空行时使用的列名
        db.insert("user", "name", values);
        db.close();
    }

    //删除一条数据
    public void deleteUser(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Matches on the id column. An id with no row deletes nothing and raises no error.
        db.delete("user", "id=?", new String[]{String.valueOf(id)});
        db.close();
    }

    //获取所有用户信息
    public Cursor getAllUsers() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The id column is aliased to _id because Android's CursorAdapter requires a column with
        // that name.
        return db.query("user", new String[]{"id as _id", "username", "password"},
                null, null, null, null, null);
    }

    //根据 user id 查找user 并返回查询结果
    public UserDao getUser(int id) {
        UserDao user = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("user",
                new String[]{"id", "username", "password"},
                "id=?", new String[]{String.valueOf(id)},
                null, null, null);
        // moveToFirst is false for an unknown id. In that case user stays null, and the method
        // returns null after closing the cursor and database.
        if (cursor.moveToFirst()) {
            user = new UserDao();
            user.setUserId(cursor.getInt(0));
            user.setUsername(cursor.getString(1));
            user.setPassword(cursor.getString(2));
        }
        cursor.close();
        db.close();

        return user;
    }
}
