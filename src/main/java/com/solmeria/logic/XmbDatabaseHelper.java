/*
 * Opens the local SQLite database xmb.db at schema version 7 and creates its tables and indexes:
 * liked products, shops, topics and posts, a product view log, and tables for ads, topics, hot
 * keys, groups, sort types, filters, provinces, cities, scan history and search history. onCreate
 * holds the whole schema, and onUpgrade simply reruns it. For that reason, every statement uses IF
 * NOT EXISTS and can run against a database that already has some of these objects.
 */
package com.solmeria.logic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class XmbDatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Stored by the constructor; nothing in this class reads it.
	 */
	Context context = null;
	
	/**
	 * Index on liked product ids, kept as a field and run by onCreate after likeprod exists;
	 * COLLATE BINARY compares the ids byte by byte.
	 */
	String indexLikeProductSql = "CREATE INDEX if not exists  [index_like_productid] ON [likeprod] ([productid] COLLATE BINARY);";
	
	String indexLikeShopSql = "CREATE INDEX if not exists  [index_like_shopid] ON [likeshop] ([shopsid] COLLATE BINARY);";
	
	String indexLikeTopicSql = "CREATE INDEX if not exists  [index_like_topicid] ON [liketopic] ([topicid] COLLATE BINARY);";
	
	public XmbDatabaseHelper(Context context){
		// Null selects the default cursor factory; raising 7 makes the framework call onUpgrade on
		// databases created with a lower version.
		super(context,"xmb.db",null,7);	
		this.context = context;		
	}
	
	@Override
	public void onCreate(SQLiteDatabase db){
		// NOT NULL with ON CONFLICT ROLLBACK means an insert without a productid rolls back the
		// whole enclosing transaction. The tables below use FAIL, which aborts only the failing
		// statement and keeps its earlier changes.
		db.execSQL("CREATE TABLE IF NOT EXISTS looklog(_id integer primary key asc  autoincrement," +
				"productid VARCHAR(20) NOT NULL ON CONFLICT ROLLBACK )");
		db.execSQL("CREATE INDEX if not exists  [index_look_productid] ON [looklog] ([productid] COLLATE BINARY);");
		//喜欢的产品
		db.execSQL("create table IF NOT EXISTS likeprod (_id integer primary key autoincrement,productid varchat(50) not null on conflict fail )");
		// The index must follow its table, since CREATE INDEX fails when likeprod does not exist.
		db.execSQL(indexLikeProductSql);
		
		//喜欢的店铺
		db.execSQL("create table IF NOT EXISTS likeshop (_id integer primary key autoincrement,shopsid varchat(50) not null on conflict fail )");
		db.execSQL(indexLikeShopSql);
		
		//喜欢的专题
		db.execSQL("create table IF NOT EXISTS liketopic (_id integer primary key autoincrement,topicid varchat(50) not null on conflict fail )");
		db.execSQL(indexLikeTopicSql);
		
		//最后更新信息
		db.execSQL("create table IF NOT EXISTS lastupdate (_id integer primary key autoincrement,FunId varchat(20) not null on conflict fail,"+
				"Title varchat(50),LastTime varchat(50) not null on conflict fail )");
		
		//广告列表
		db.execSQL("create table IF NOT EXISTS adlist (_id integer primary key autoincrement,adId varchat(20) not null on conflict fail,"+
				"IndexValue  varchat(20),AdType varchat(10),ContentId  varchat(50),Title varchat(100),"+
				"clickurl varchat(200),pic_url varchat(200),funcID varchat(10),lastTime varchat(50))");
		
		//专题
		db.execSQL("create table IF NOT EXISTS newtopic (_id integer primary key autoincrement,AlbumId  varchat(20) not null on conflict fail,"+
				"Title varchat(50),SubTitle varchat(100),IndexValue varchat(20),ContentType varchat(20), Pic_Url varchat(200))");
		
		//热门搜索
		db.execSQL("create table IF NOT EXISTS hotkeys (_id integer primary key autoincrement,keyId  varchat(20) not null on conflict fail,"+
				"keys varchat(50),AddTime  varchat(100),IndexValue varchat(20))");
		
		//产品分类（group）
		db.execSQL("create table IF NOT EXISTS GroupInfo (_id integer primary key autoincrement,GroupId  varchat(20) not null on conflict fail,"+
				"fatherName varchat(50),Count   varchat(20),IndexValue varchat(20))");
		
		//二级分类
		db.execSQL("create table IF NOT EXISTS GroupItem (_id integer primary key autoincrement,GroupId  varchat(20) not null on conflict fail,"+
				"childName varchat(50),pic_url varchat(200),ContentType  varchat(10),IndexValue varchat(20))");
		
		//首页顶部按钮
		db.execSQL("create table IF NOT EXISTS Topbtn (_id integer primary key autoincrement,TopId  varchat(20) not null on conflict fail,"+
				"Title  varchat(50),pic_url varchat(200),Fun   varchat(10),IndexValue varchat(20),AddTime  varchat(50))");
		
		//全部产品排序方式
		db.execSQL("create table IF NOT EXISTS SortType (_id integer primary key autoincrement,SortTypeId   varchat(20) not null on conflict fail,"+
				"Title  varchat(50),Memo  varchat(100),IndexValue varchat(20),AddTime  varchat(50))");
		
		//条件筛选城市列表
		db.execSQL("create table IF NOT EXISTS flitercity (_id integer primary key autoincrement,CityId   varchat(20) not null on conflict fail,"+
				"Title  varchat(50),IndexValue varchat(20),AreaType   varchat(10))");
		
		//条件筛选分类列表
		db.execSQL("create table IF NOT EXISTS flters (_id integer primary key autoincrement,FilterId   varchat(20) not null on conflict fail,"+
				"Title  varchat(50),Memo  varchat(100),IndexValue varchat(20),AddTime  varchat(50))");
		
		//省份（地区）列表
		db.execSQL("create table IF NOT EXISTS Province (_id integer primary key autoincrement,ProvinceName  varchat(50),"+
				"IndexValue  varchat(20) ,AddTime  varchat(50))");
		
		//城市列表
		db.execSQL("create table IF NOT EXISTS City (_id integer primary key autoincrement,ProvinceId  varchat(20),"+
				"CityName  varchat(50),IndexValue varchat(20),AddTime  varchat(50))");
		
		//扫描二维码历史
		db.execSQL("create table IF NOT EXISTS ZxingCode (_id integer primary key autoincrement,code  varchar(20),"+
				"prodName  varchat(100),AddTime  varchat(50))");
		
		// Holds search keywords and the time each was added.
		db.execSQL("create table IF NOT EXISTS SearchHis (_id integer primary key autoincrement,keyword  varchat(200),"+
				"AddTime  varchat(50))");
		
		//喜欢的帖子
		db.execSQL("create table IF NOT EXISTS likebbs (_id integer primary key autoincrement,bbsid varchat(50) not null on conflict fail )");
	}

	/**
	 * Rerunning onCreate adds any table or index missing at the old version; for example, going
	 * from 6 to 7 creates whatever in the list is absent and leaves existing tables, their columns
	 * and their rows untouched, because IF NOT EXISTS skips them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 升级数据库
		onCreate(db);
	}
}
