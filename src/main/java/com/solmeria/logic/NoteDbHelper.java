/*
 * Creates tables for a SQLite database through SQLiteOpenHelper. onCreate builds the looklog and
 * likelog tables and an index on looklog.productid, then runs the SQL held in pendingSql.
 * onUpgrade drops looklog and runs onCreate again.
 */
package com.solmeria.logic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoteDbHelper extends SQLiteOpenHelper {
    private static NoteDbHelper instance = null;
    private SQLiteDatabase database;
    private static String DB_PATH = ("/data/data/" + "com.solmeria" + "/" + "databases/");
    private static final String[] DEFAULT_NOTE_CLASSES = {
            "insert into NoteClass(className) values('默认分类[私有]');",
            "insert into NoteClass(className) values('读书笔记[私有]');",
            "insert into NoteClass(className) values('电子资料[公开]');"};
    String pendingSql;

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建表
        db.execSQL("CREATE TABLE IF NOT EXISTS looklog(_id integer primary key asc  autoincrement,productid VARCHAR(20) NOT NULL ON CONFLICT ROLLBACK )");
        db.execSQL("CREATE INDEX if not exists  [index_look_productid] ON [looklog] ([productid] COLLATE BINARY);");
        db.execSQL("create table IF NOT EXISTS likelog (_id integer primary key autoincrement,productid varchat(50) not null on conflict fail )");
        // pendingSql must already hold a valid statement when the database is first created,
        // because onCreate runs it at that moment.
        db.execSQL(pendingSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //更新表
        db.execSQL("DROP TABLE IF EXISTS looklog");
        // Only looklog is dropped, and its index goes with it in SQLite. likelog survives, and the
        // IF NOT EXISTS clauses keep the rerun of onCreate from failing on it.
        onCreate(db);
    }

    @Override
    public synchronized void close() {
        // Closes the database field if one was assigned, then the helper's own connection through
        // super.close().
        if (database != null) {
            database.close();
        }
        super.close();
    }

    //帮助类的创建
    protected NoteDbHelper() {
        super((Context)null, (String) null, (int)1, new SQLiteDatabase.OpenParams.Builder().build());
    }
}
