/*
 * Keeps local app state in one SQLite database: browsed and liked products, liked shops, topics
 * and posts, scan records, search history, per-function update times, cached ads and hot search
 * keys. Every instance shares one static helper and takes its own writable handle in the
 * constructor, so each method runs synchronously on the calling thread. Product ids are cut to
 * their leading digits before they are stored, looked up or deleted, so "1024_red" and "1024"
 * reach the same rows. List reads page by _id, most add methods return 2 after an insert and 5
 * when they skip it, and every remove and clear method returns 1.
 */
package com.solmeria.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmeria.model.BbsItem;
import com.solmeria.model.HotKeyItem;
import com.solmeria.model.LikeRecord;
import com.solmeria.model.LoginRecord;
import com.solmeria.model.BrowseRecord;
import com.solmeria.model.ProdSelectItem;
import com.solmeria.model.ProductRecord;
import com.solmeria.model.ShopRecord;
import com.solmeria.model.ShopItem;
import com.solmeria.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalDataStore {

	Context context;

	/**
	 * Static, so the helper is built once from the first Context passed in and later instances
	 * reuse it whatever Context they receive.
	 */
	private static XmbDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public LocalDataStore(Context ctx) {
		this.context = ctx;
		if (dbHelper == null) {
			dbHelper = new XmbDatabaseHelper(ctx);
		}
		// Each instance asks the shared helper for a handle; SQLiteOpenHelper hands back the same
		// open database while it stays open, so instances see each other's writes at once.
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * 是否浏览过该商品
	 */
	public Boolean hasLookedProduct(String productid) {
		if (productid != null && productid != "") {
			// The pattern matches ids that start with a digit and have at least one more
			// character, so "1024_red" and "1024" both match while "abc" is left as it is.
			Pattern p = Pattern.compile("^\\d+(.+)");
			Matcher m = p.matcher(productid);
			if (m.matches()) {
				StringBuilder s = new StringBuilder();
				// Copies characters up to the first non-digit: "1024_red" becomes "1024" and
				// "1024" stays "1024". The outer match guarantees the first character is a digit,
				// so the result is never empty.
				for (int i = 0; i < productid.toCharArray().length; i++) {
					String pat = "\\d";// 假如我想要所有的数字。
					Matcher matcher = Pattern.compile(pat).matcher(
							String.valueOf(productid.toCharArray()[i]));
					if (matcher.matches()) {
						s.append(productid.toCharArray()[i]);
					} else {
						break;
					}
				}
				productid = s.toString();
			}
			;
			Boolean hasLooked = false;
			// Any row with this id counts; moveToFirst is true only when the query returned at
			// least one row, and the cursor is closed before returning.
			Cursor cursor = database.query("looklog", null, "productid=?",
					new String[] { productid }, null, null, null);
			hasLooked = cursor.moveToFirst();
			cursor.close();
			return hasLooked;
		} else {
			return false;
		}

	}

	/**
	 * 是否加如过收藏夹
	 */
	public Boolean hasLikedProduct(String productid) {
		if (productid != null && productid != "") {
			// Same digit-prefix cut as hasLookedProduct, so likeprod is looked up by the same key
			// that addLikeProduct writes.
			Pattern p = Pattern.compile("^\\d+(.+)");
			Matcher m = p.matcher(productid);
			if (m.matches()) {
				StringBuilder s = new StringBuilder();
				for (int i = 0; i < productid.toCharArray().length; i++) {
					String pat = "\\d";// 假如我想要所有的数字。
					Matcher matcher = Pattern.compile(pat).matcher(
							String.valueOf(productid.toCharArray()[i]));
					if (matcher.matches()) {
						s.append(productid.toCharArray()[i]);
					} else {
						break;
					}
				}
				productid = s.toString();
			}
			;
			Boolean hasLiked = false;
			Cursor cursor = database.query("likeprod", null, "productid=?",
					new String[] { productid }, null, null, null);
			hasLiked = cursor.moveToFirst();
			cursor.close();
			return hasLiked;
		} else {
			return false;
		}

	}

	/**
	 * 增加浏览记录
	 */
	public void addLookRecord(Context ctx, String productid) {

		// Only null is rejected here; any other string, after the cut, is passed on to the lookup
		// and insert.
		if (productid != null) {
			Pattern p = Pattern.compile("^\\d+(.+)");
			Matcher m = p.matcher(productid);
			if (m.matches()) {
				StringBuilder s = new StringBuilder();
				for (int i = 0; i < productid.toCharArray().length; i++) {
					String pat = "\\d";// 假如我想要所有的数字。
					Matcher matcher = Pattern.compile(pat).matcher(
							String.valueOf(productid.toCharArray()[i]));
					if (matcher.matches()) {
						s.append(productid.toCharArray()[i]);
					} else {
						break;
					}
				}
				productid = s.toString();
			}
			// hasLookedProduct cuts the id again, which leaves an all-digit id unchanged. This
			// check keeps looklog at one row per product for records written through this method.
			if (!hasLookedProduct(productid)) {
				database.execSQL("INSERT INTO looklog(productid) values(?)",
						new Object[] { productid });
			}
		}

	}

	/**
	 * 喜欢该商品 , 2 成功加入, 5 参数为空
	 */
	public int addLikeProduct(Context ctx, String productid) {

		if (productid != null) {
			Pattern p = Pattern.compile("^\\d+(.+)");
			Matcher m = p.matcher(productid);
			if (m.matches()) {
				StringBuilder s = new StringBuilder();
				for (int i = 0; i < productid.toCharArray().length; i++) {
					String pat = "\\d";// 假如我想要所有的数字。
					Matcher matcher = Pattern.compile(pat).matcher(
							String.valueOf(productid.toCharArray()[i]));
					if (matcher.matches()) {
						s.append(productid.toCharArray()[i]);
					} else {
						break;
					}
				}
				productid = s.toString();
			}
			// No duplicate check: calling twice with the same id stores two rows.
			// addLikeProductIfAbsent performs the check first, and removeLikeProduct deletes every
			// matching row.
			database.execSQL("INSERT INTO likeprod(productid) values(?)",
					new Object[] { productid });
			return 2;
		} else {
			return 5;
		}

	}

	/**
	 * 没有喜欢过该商品的话喜欢 ,1 返回警告, 2 成功加入
	 */
	public int addLikeProductIfAbsent(Context ctx, String productid) {
		// Starts at 1, so a product that is already liked returns 1 and the table is not touched.
		int rmsg = 1;
		if (productid != null) {
			// hasLikedProduct compares by the digit prefix, and addLikeProduct stores
			// that same digit prefix.
			if (!this.hasLikedProduct(productid)) {
				addLikeProduct(ctx, productid);
				rmsg = 2;
			}

		} else {
			rmsg = 5;
		}
		return rmsg;
	}

	/**
	 * 获取喜欢产品列表
	 */
	public List getLikedProducts(String pageSize, String lastId) {
		List itemsList = new ArrayList();
		Cursor cursor;
		if (lastId == "0") {
			// This branch reads the newest rows. The other branch pages backwards to rows whose
			// _id is below lastId. Both return at most five rows, newest first.
			cursor = database.query("likeprod", new String[] { "_id",
					"productid" }, null, null, null, null, "_id DESC", "5");
		} else {
			cursor = database.query("likeprod", new String[] { "_id",
					"productid" }, " _id<?", new String[] { lastId }, null,
					null, "_id DESC", "5");
		}

		cursor.moveToFirst();
		// Reading also stops at the first row whose productid is null, so rows after it are not
		// returned.
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			LikeRecord item = new LikeRecord();
			item.setId(cursor.getString(0));
			item.setProductId(cursor.getString(1));
			itemsList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return itemsList;
	}

	/**
	 * 获取喜欢产品列表
	 */
	public List getLikedProductsPage(String pageSize, String currentId,
			int pageIndex) {
		List itemsList = new ArrayList();
		Cursor cursor;
		cursor = null;
		if (currentId == "0") {
			// Three ways to read a page. The first branch reads the newest pageSize rows.
			// pageIndex 2 moves to older rows below currentId, and pageIndex 1 moves to newer rows
			// above it. With ids 10..1, pageSize 3 and currentId 7, pageIndex 2 yields 6,5,4 and
			// pageIndex 1 yields 8,9,10.
			cursor = database.query("likeprod", new String[] { "_id",
					"productid" }, null, null, null, null, "_id DESC", pageSize);
		} else if (pageIndex == 2) {
			cursor = database.query("likeprod", new String[] { "_id",
					"productid" }, " _id<?", new String[] { currentId }, null, null,
					"_id DESC", pageSize);
		} else if (pageIndex == 1) {
			cursor = database.query("likeprod", new String[] { "_id",
					"productid" }, " _id>?", new String[] { currentId }, null, null,
					"_id ASC", pageSize);
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			ProdSelectItem item = new ProdSelectItem();
			item.setId(cursor.getString(0));
			item.setProductId(cursor.getString(1));
			itemsList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		// The pageIndex 1 query reads ascending so that LIMIT keeps the rows nearest currentId.
		// Reversing them puts the page back in newest-first order, so 8,9,10 becomes 10,9,8.
		if (currentId != "0" && pageIndex == 1) {
			Collections.reverse(itemsList);
		}
		return itemsList;
	}

	/**
	 * 获取浏览记录
	 */
	public List getLookRecordsPage(String pageSize, String currentId,
			int pageIndex) {
		List itemsList = new ArrayList();
		Cursor cursor;
		cursor = null;
		if (currentId == "0") {
			// Same paging scheme as getLikedProductsPage, applied to looklog and returned as
			// ProdSelectItem objects.
			cursor = database.query("looklog", new String[] { "_id",
					"productid" }, null, null, null, null, "_id DESC", pageSize);
		} else if (pageIndex == 2) {
			cursor = database.query("looklog", new String[] { "_id",
					"productid" }, " _id<?", new String[] { currentId }, null, null,
					"_id DESC", pageSize);
		} else if (pageIndex == 1) {
			cursor = database.query("looklog", new String[] { "_id",
					"productid" }, " _id>?", new String[] { currentId }, null, null,
					"_id ASC", pageSize);
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			ProdSelectItem item = new ProdSelectItem();
			item.setId(cursor.getString(0));
			item.setProductId(cursor.getString(1));
			itemsList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		if (currentId != "0" && pageIndex == 1) {
			Collections.reverse(itemsList);
		}
		return itemsList;
	}

	/**
	 * 获得浏览记录条数
	 */
	public String getLookCount() {
		// An aggregate query returns exactly one row. count(productid) skips null ids, and the
		// value is returned as a string such as "12", with "0" as the starting default.
		Cursor cursor = database.query("looklog",
				new String[] { "count(productid)" }, null, null, null, null,
				null, null);
		cursor.moveToFirst();
		String res = "0";
		while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
			res = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();
		return res;
	}

	/**
	 * 获取喜欢商品条数
	 */
	public String getLikedProductCount() {
		// Counts likeprod rows with a non-null productid. Duplicate likes of one product are each
		// counted.
		Cursor cursor = database.query("likeprod",
				new String[] { "count(productid)" }, null, null, null, null,
				null, null);
		cursor.moveToFirst();
		String res = "0";
		while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
			res = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();
		return res;
	}

	/**
	 * 删除商品
	 */
	public int removeLikeProduct(String productId) {
		// The id is cut to its leading digits, as addLikeProduct stores it, and every duplicate
		// row for it is removed. The result is always 1.
		if (productId != null && productId.matches("^\\d+(.+)"))
			productId = productId.replaceFirst("^(\\d+).*$", "$1");
		database.execSQL("delete from likeprod where productid= ?",
				new Object[] { productId });
		return 1;
	}

	/**
	 * 门店是否加如过收藏夹
	 */
	public Boolean hasLikedShop(String shopsId) {
		Boolean hasLiked = false;
		// Shop ids are compared exactly as passed, with no digit-prefix cut, unlike product ids.
		Cursor cursor = database.query("likeshop", null, "shopsid=?",
				new String[] { shopsId }, null, null, null);
		hasLiked = cursor.moveToFirst();
		cursor.close();
		return hasLiked;
	}

	/**
	 * 喜欢该门店
	 */
	public int addLikeShop(Context ctx, String shopsid) {
		if (shopsid != null) {
			// No duplicate check; hasLikedShop has to be called first if one row per shop is
			// wanted.
			database.execSQL("INSERT INTO likeshop(shopsid) values(?)",
					new Object[] { shopsid });
			return 2;
		} else {
			return 5;
		}

	}

	/**
	 * 获取喜欢门店列表
	 */
	public List getLikedShops(String pageSize, String lastId) {
		List itemsList = new ArrayList();
		Cursor cursor;
		if (lastId == "0") {
			// Keyset paging, newest first: the first branch starts from the top, and the second
			// branch returns up to pageSize rows older than lastId.
			cursor = database.query("likeshop", new String[] { "_id", "shopsid" },
					null, null, null, null, "_id DESC", pageSize);
		} else {
			cursor = database.query("likeshop", new String[] { "_id", "shopsid" },
					" _id<?", new String[] { lastId }, null, null, "_id DESC", pageSize);
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			ShopItem item = new ShopItem();
			item.setId(cursor.getString(0));
			item.setShopsId(cursor.getString(1));
			itemsList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return itemsList;
	}

	/**
	 * 获取喜欢门店列表
	 */
	public List getLikedShopsPage(String pageSize, String currentId,
			int pageIndex) {
		List itemsList = new ArrayList();
		Cursor cursor;
		cursor = null;
		if (currentId == "0") {
			// Same three-way paging and reversal as getLikedProductsPage, on likeshop, building
			// ShopRecord objects with the shop id set as sid.
			cursor = database.query("likeshop", new String[] { "_id", "shopsid" },
					null, null, null, null, "_id DESC", pageSize);
		} else if (pageIndex == 2) {
			cursor = database.query("likeshop", new String[] { "_id", "shopsid" },
					" _id<?", new String[] { currentId }, null, null, "_id DESC", pageSize);
		} else if (pageIndex == 1) {
			cursor = database.query("likeshop", new String[] { "_id", "shopsid" },
					" _id>?", new String[] { currentId }, null, null, "_id ASC", pageSize);
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			ShopRecord  item = new ShopRecord ();
			item.setId(cursor.getString(0));
			item.setSid(cursor.getString(1));
			itemsList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		if (currentId != "0" && pageIndex == 1) {
			Collections.reverse(itemsList);
		}
		return itemsList;
	}

	/**
	 * 获取喜欢门店条数
	 */
	public String getLikedShopCount() {
		// Counts non-null shopsid values and returns the count as a string.
		Cursor cursor = database.query("likeshop",
				new String[] { "count(shopsid)" }, null, null, null, null, null,
				null);
		cursor.moveToFirst();
		String res = "0";
		while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
			res = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();
		return res;
	}

	/**
	 * 删除喜欢门店
	 */
	public int removeLikeShop(String shopsId) {
		// Deletes every row with this exact shop id. The result is 1 whether or not a row matched.
		database.execSQL("delete from likeshop where shopsid= ?",
				new Object[] { shopsId });
		return 1;
	}

	/**
	 * 话题是否加如过收藏夹
	 */
	public Boolean hasLikedTopic(String topicId) {
		Boolean hasLiked = false;
		// True when at least one liketopic row has this exact topic id.
		Cursor cursor = database.query("liketopic", null, "topicid=?",
				new String[] { topicId }, null, null, null);
		hasLiked = cursor.moveToFirst();
		cursor.close();
		return hasLiked;
	}

	/**
	 * 帖子是否加如过收藏夹
	 */
	public Boolean hasLikedBbs(String bbsId) {
		Boolean hasLiked = false;
		// True when at least one likebbs row has this exact post id.
		Cursor cursor = database.query("likebbs", null, "bbsid=?",
				new String[] { bbsId }, null, null, null);
		hasLiked = cursor.moveToFirst();
		cursor.close();
		return hasLiked;
	}

	/**
	 * 喜欢该话题
	 */
	public int addLikeTopic(Context ctx, String topicId) {
		if (topicId != null) {
			// Inserts without checking hasLikedTopic, so repeated calls store repeated rows.
			database.execSQL("INSERT INTO liketopic(topicid) values(?)",
					new Object[] { topicId });
			return 2;
		} else {
			return 5;
		}

	}

	/**
	 * 喜欢该帖子
	 */
	public int addLikeBbs(Context ctx, String bbsId) {
		if (bbsId != null) {
			// Inserts without checking hasLikedBbs, so repeated calls store repeated rows.
			database.execSQL("INSERT INTO likebbs(bbsid) values(?)",
					new Object[] { bbsId });
			return 2;
		} else {
			return 5;
		}

	}

	/**
	 * 获取喜欢话题列表
	 */
	public List getLikedTopicsPage(String pageSize, String currentId,
			int pageIndex) {
		List itemsList = new ArrayList();
		Cursor cursor;
		cursor = null;
		if (currentId == "0") {
			// Same paging and reversal as the other page methods; each liketopic row becomes a
			// ProductRecord carrying the topic id.
			cursor = database.query("liketopic", new String[] { "_id", "topicid" },
					null, null, null, null, "_id DESC", pageSize);
		} else if (pageIndex == 2) {
			cursor = database.query("liketopic", new String[] { "_id", "topicid" },
					" _id<?", new String[] { currentId }, null, null, "_id DESC", pageSize);
		} else if (pageIndex == 1) {
			cursor = database.query("liketopic", new String[] { "_id", "topicid" },
					" _id>?", new String[] { currentId }, null, null, "_id ASC", pageSize);
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			ProductRecord item = new ProductRecord();
			item.setId(cursor.getString(0));
			item.setTopicId(cursor.getString(1));
			itemsList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		if (currentId != "0" && pageIndex == 1) {
			Collections.reverse(itemsList);
		}
		return itemsList;
	}

	// 清空收藏帖子并重置自增序号
	public int clearLikedBbs() {
		database.execSQL("delete from  likebbs");
		// With AUTOINCREMENT, SQLite keeps the largest _id issued in sqlite_sequence. Removing
		// that entry lets the next inserted post get a low _id again instead of continuing after
		// the deleted ones.
		database.execSQL("delete from sqlite_sequence where name= ?",
				new Object[] {"likebbs" });
		return 1;
	}

	/**
	 * 获取收藏帖子列表
	 */
	public List getLikedBbsPage(String pageSize, String currentId, int pageIndex) {
		List itemsList = new ArrayList();
		Cursor cursor;
		cursor = null;
		if (currentId == "0") {
			// Reads the newest pageSize saved posts, and the next branch continues below currentId
			// in descending order.
			cursor = database.query("likebbs", new String[] { "_id", "bbsid" },
					null, null, null, null, "_id DESC", pageSize);
		} else if (pageIndex == 2) {
			cursor = database.query("likebbs", new String[] { "_id", "bbsid" },
					" _id<?", new String[] { currentId }, null, null, "_id DESC", pageSize);
		} else if (pageIndex == 1) {
			cursor = database.query("likebbs", new String[] { "_id", "bbsid" },
					" _id>?", new String[] { currentId }, null, null, "_id DESC", pageSize);
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			BbsItem item = new BbsItem();
			item.setId(cursor.getString(0));
			item.setBbsId(cursor.getString(1));
			itemsList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return itemsList;
	}

	/**
	 * 获取喜欢帖子条数
	 */
	public String getLikedBbsCount() {
		// Counts non-null bbsid values in likebbs and returns the count as a string.
		Cursor cursor = database.query("likebbs",
				new String[] { "count(bbsid)" }, null, null, null, null, null,
				null);
		cursor.moveToFirst();
		String res = "0";
		while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
			res = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();
		return res;
	}

	/**
	 * 删除喜欢话题
	 */
	public int removeLikeTopic(String topicId) {
		// Removes every liketopic row with this topic id, duplicates included.
		database.execSQL("delete from liketopic where topicid= ?",
				new Object[] { topicId });
		return 1;
	}

	/**
	 * 删除喜欢帖子
	 */
	public int removeLikeBbs(String bbsId) {
		// Removes every likebbs row with this post id, duplicates included.
		database.execSQL("delete from likebbs where bbsid= ?",
				new Object[] { bbsId });
		return 1;
	}

	/**
	 * 功能更新记录是否存在
	 */
	public Boolean hasUpdateRecord(String FunId) {
		Boolean res = false;
		// Existence check used to choose between addUpdateRecord and updateUpdateTime for a
		// function id.
		Cursor cursor = database.query("lastupdate", null, "FunId=?",
				new String[] { FunId }, null, null, null);
		res = cursor.moveToFirst();
		cursor.close();
		return res;
	}

	/**
	 * 新增功能更新记录
	 */
	public int addUpdateRecord(Context ctx, String FunId, String title,
			String lastTime) {
		int msg = 2;
		if (FunId != null) {
			// Inserts even when a row for FunId already exists. getLastUpdateTime then reads the
			// row with the highest _id.
			database.execSQL(
					"INSERT INTO lastupdate(FunId,Title,LastTime) values(?,?,?)",
					new Object[] { FunId, title, lastTime });
		} else {
			msg = 5;
		}
		return msg;
	}

	/**
	 * 获取扫码记录列表
	 */
	public List getZxingCodes(String pageSize, String lastId) {
		List itemsList = new ArrayList();
		Cursor cursor;
		if (lastId == "0") {
			// Newest scan records first, pageSize at a time; the second branch continues below
			// lastId.
			cursor = database.query("ZxingCode", new String[] { "_id", "code",
					"prodName", "AddTime" }, null, null, null, null,
					"_id DESC", pageSize);
		} else {
			cursor = database.query("ZxingCode", new String[] { "_id", "code",
					"prodName", "AddTime" }, " _id<?", new String[] { lastId },
					null, null, "_id DESC", pageSize);
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			LoginRecord item = new LoginRecord();
			item.setUsername(cursor.getString(0));
			item.setPasswordHash(cursor.getString(1));
			item.setLastLogin(cursor.getString(2));
			item.setSessionToken(cursor.getString(3));
			itemsList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return itemsList;
	}

	/**
	 * 增加扫码记录
	 */
	public int addZxingCode(Context ctx, String code, String prodName,
			String addTime) {
		int msg = 2;
		if (code != "") {
			// Stores code, product name and time in the order the columns are listed.
			database.execSQL(
					"INSERT INTO ZxingCode(code,prodName,AddTime) values(?,?,?)",
					new Object[] { code, prodName, addTime });
		} else {
			msg = 5;
		}
		return msg;
	}

	/**
	 * 获取功能上次更新的最后时间
	 */
	public Date getLastUpdateTime(String FunId) {
		// Takes only the newest row for FunId and reads its LastTime (column 3). When no row
		// exists, the empty starting string is what DateUtil.parseDate receives.
		Cursor cursor = database.query("lastupdate", new String[] { "_id",
				"FunId", "Title", "LastTime" }, " FunId=?", new String[] { FunId },
				null, null, "_id DESC", "1");
		cursor.moveToFirst();
		String lastupdateTime = "";
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			lastupdateTime = cursor.getString(3);
			cursor.moveToNext();
		}
		cursor.close();
		return DateUtil.parseDate(lastupdateTime);
	}

	/**
	 * 通过关键字得到ID
	 */
	public Integer getSearchHisIdByKeyword(String keyword) {
		// Returns the _id of the newest search entry with exactly this keyword, parsed to an
		// Integer, or 0 when there is none.
		Cursor cursor = database.query("SearchHis", new String[] { "_id",
				"keyword", "AddTime" }, " keyword=?", new String[] { keyword },
				null, null, "_id DESC", "1");
		cursor.moveToFirst();
		Integer res = 0;
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			res = Integer.parseInt(cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
		return res;
	}

	/**
	 * 删除搜索历史
	 */
	public int removeSearchHis(Integer id) {
		// Deletes by primary key, for example an id returned by getSearchHisIdByKeyword; a missing
		// id simply deletes nothing.
		database.execSQL("delete from SearchHis where _id= ?",
				new Object[] { id });
		return 1;
	}

	/**
	 * 增加搜索历史
	 */
	public int addSearchHis(Context ctx, String keyword, String addTime) {
		int msg = 2;
		if (keyword != null && "" != keyword) {
			// Repeated searches for the same keyword each add a row; nothing here collapses them.
			database.execSQL(
					"INSERT INTO SearchHis(keyword,AddTime) values(?,?)",
					new Object[] { keyword, addTime });
		} else {
			msg = 5;
		}
		return msg;
	}

	/**
	 * 得到最近搜索关键字
	 */
	public List getRecentSearchKeywords() {
		List itemsList = new ArrayList();
		// Up to the 20 newest entries, each returned as a map with the single key "keyword". A
		// keyword entered twice can appear twice.
		Cursor cursor = database.query("SearchHis", new String[] { "_id",
				"keyword", "AddTime" }, null, null, null, null, "_id DESC",
				"20");

		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("keyword", cursor.getString(1));
			itemsList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return itemsList;
	}

	/**
	 * 更新功能的最后更新时间
	 */
	public int updateUpdateTime(String FunId, String upTime) {
		// Takes a fresh handle from the shared helper instead of the instance field; both refer to
		// the helper's open database.
		SQLiteDatabase mDatabase = dbHelper.getWritableDatabase();
		ContentValues value = new ContentValues();
		// When upTime is null the ContentValues stay empty, and SQLiteDatabase.update rejects
		// empty values by throwing IllegalArgumentException.
		if (upTime != "" && upTime != null) {
			value.put("LastTime", upTime);
		}
		// Changes only rows that already exist and returns how many matched, so 0 means FunId has
		// no record yet and addUpdateRecord is needed.
		return mDatabase.update("lastupdate", value, "FunId=?",
				new String[] { FunId });

	}

	/**
	 * 新增广告
	 */
	public int addAdItem(Context ctx, String adId, String indexValue,
			String adType, String contentID, String title, String clickurl,
			String picurl, String lastTime) {
		int msg = 2;
		if (adId != null) {
			// Every ad row is written with funcID "2"; the other eight values are stored as
			// passed.
			database.execSQL(
					"INSERT INTO adlist(adId,IndexValue,AdType,ContentId,Title,clickurl,pic_url,funcID,lastTime) values(?,?,?,?,?,?,?,?,?)",
					new Object[] { adId, indexValue, adType, contentID, title,
							clickurl, picurl, "2", lastTime });
		} else {
			msg = 5;
		}
		return msg;
	}

	/**
	 * 上次功能更新的最后时间
	 */
	public Date getAdLastTime() {
		// Reads lastTime from the single row with the lowest IndexValue, which serves as the time
		// of the cached ad set.
		Cursor cursor = database.query("adlist", new String[] { "_id",
				"IndexValue", "lastTime", "funcID" }, null, null, null, null,
				"IndexValue ASC", "1");
		cursor.moveToFirst();
		String res = "";
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			res = cursor.getString(2);
			cursor.moveToNext();
		}
		cursor.close();
		return DateUtil.parseDate(res);
	}

	/**
	 * 获取广告列表
	 */
	public List getAds() {
		List itemsList = new ArrayList();
		// Returns every cached ad, highest IndexValue first, with no limit.
		Cursor cursor = database.query(
				"adlist",
				new String[] { "_id", "adId", "IndexValue", "AdType",
						"ContentId", "Title", "clickurl", "pic_url" }, null,
				null, null, null, "IndexValue DESC", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			com.solmeria.model.AdSlide item = new com.solmeria.model.AdSlide();
			item.setId(cursor.getString(0));
			item.setAdId(cursor.getString(1));
			item.setIndexValue(cursor.getString(2));
			item.setAdType(cursor.getString(3));
			item.setContentId(cursor.getString(4));
			item.setTitle(cursor.getString(5));
			item.setClickUrl(cursor.getString(6));
			item.setPicUrl(cursor.getString(7));
			itemsList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return itemsList;
	}

	/**
	 * 获取广告条数
	 */
	public String getAdCount() {
		// Counts non-null adId values and returns the count as a string.
		Cursor cursor = database.query("adlist",
				new String[] { "count(adId)" }, null, null, null, null, null,
				null);
		cursor.moveToFirst();
		String res = "0";
		while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
			res = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();
		return res;
	}

	/**
	 * 清空广告
	 */
	public int clearAds() {
		// Removes all ads but leaves sqlite_sequence as it is, unlike clearLikedBbs.
		database.execSQL("delete from adlist ", new Object[] {});
		return 1;
	}

	/**
	 * 新增热搜索关键词
	 */
	public int addHotKey(Context ctx, String keyId, String indexValue,
			String keys, String addTime) {
		int msg = 2;
		if (keyId != null) {
			// The parameters arrive as keyId, indexValue, keys, addTime and are reordered here to
			// match the listed columns.
			database.execSQL(
					"INSERT INTO hotkeys(keyId,keys,AddTime,IndexValue) values(?,?,?,?)",
					new Object[] { keyId, keys, addTime, indexValue });
		} else {
			msg = 5;
		}
		return msg;
	}

	/**
	 * 上次功能更新的最后时间
	 */
	public Date getHotKeyTime() {
		// Reads AddTime from the row with the lowest IndexValue; with no rows, the empty starting
		// string is handed to DateUtil.parseDate.
		Cursor cursor = database.query("hotkeys", new String[] { "_id",
				"AddTime" }, null, null, null, null, "IndexValue ASC", "1");
		cursor.moveToFirst();
		String res = "";
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			res = cursor.getString(1);
			cursor.moveToNext();
		}
		cursor.close();
		return DateUtil.parseDate(res);
	}

	/**
	 * 获取热搜索关键词列表
	 */
	public List getHotKeys() {
		List itemsList = new ArrayList();
		// Returns every hot key, highest IndexValue first; reading stops early at a row whose
		// keyId is null.
		Cursor cursor = database.query("hotkeys", new String[] { "_id",
				"keyId", "keys", "AddTime", "IndexValue" }, null, null, null,
				null, "IndexValue DESC", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			HotKeyItem item = new HotKeyItem();
			item.setId(cursor.getString(0));
			item.setKeyId(cursor.getString(1));
			item.setKeys(cursor.getString(2));
			item.setAddTime(cursor.getString(3));
			item.setIndexValue(cursor.getString(4));
			itemsList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return itemsList;
	}

	/**
	 * 获取热搜索关键词条数
	 */
	public String getHotKeyCount() {
		// Counts non-null keyId values and returns the count as a string.
		Cursor cursor = database.query("hotkeys",
				new String[] { "count(keyId)" }, null, null, null, null, null,
				null);
		cursor.moveToFirst();
		String res = "0";
		while (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
			res = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();
		return res;
	}

	/**
	 * 清空热搜索关键词
	 */
	public int clearHotKeys() {
		// Deletes every hot key row without resetting the id sequence.
		database.execSQL("delete from hotkeys ", new Object[] {});
		return 1;
	}

	/**
	 * 获取最近访问记录
	 */
	public List getLookRecords(String pageSize, String lastId) {
		List itemsList = new ArrayList();
		Cursor cursor;
		// Like getLookRecordsPage but forward only: the first branch reads the newest pageSize
		// rows, and the second branch continues below lastId.
		if (lastId == "0") {
			cursor = database.query("looklog", new String[] { "_id",
					"productid" }, null, null, null, null, "_id DESC", pageSize);
		} else {
			cursor = database.query("looklog", new String[] { "_id",
					"productid" }, " _id<?", new String[] { lastId }, null, null,
					"_id DESC", pageSize);
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			BrowseRecord item = new BrowseRecord();
			item.setId(cursor.getString(0));
			item.setProductId(cursor.getString(1));
			itemsList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return itemsList;
	}

	/**
	 * 清除纪录
	 */
	public int clearLookRecords() {
		// Empties looklog, so hasLookedProduct is false for every product until addLookRecord
		// writes again.
		database.execSQL("delete from looklog ", new Object[] {});
		return 1;
	}

}
