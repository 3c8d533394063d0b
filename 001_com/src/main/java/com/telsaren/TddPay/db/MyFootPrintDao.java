/*
 * Keeps per-user records of viewed goods in the MyFootPrint table through its own DBManager. The
 * constructor creates the table on the handle openDatabase returns; every later call reopens the
 * file through dbm, which closes that handle. User names are lowercased with Locale.ENGLISH on
 * insert, update and lookup, so matching ignores case. addFootPrint looks for an existing (user,
 * goodId) row and then inserts or updates. The read path returns rows reversed, padded at both
 * ends once there are more than two.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telsaren.TddPay.bean.MyFootPrintInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyFootPrintDao {
	// 数据库中用于存储我的足迹的表名
	private static final String MYFOOTPRINTDAO = "MyFootPrint";
	/**
	 * Each DAO owns a separate DBManager, so its handle is independent of other DAOs' handles.
	 */
	private DBManager dbm;
	private Context context;

	public MyFootPrintDao(Context context) {
		this.context = context;
		dbm = new DBManager(this.context);
		// The table is created on the open handle, which stays open until the next dbm call closes
		// it.
		createTable(dbm.openDatabase());
	}

	private void createTable(SQLiteDatabase db) {
		// No key or unique constraint exists, so one row per (username, goodid) rests on
		// addFootPrint's existence check.
		String MyFootPrint = "CREATE TABLE IF NOT EXISTS " + MYFOOTPRINTDAO
				+ " (goodid varchar(30) ," + "username varchar(30)"
				+ ",goodimg varchar(100)"
				+ ",goodtitle varchar(50),goodprice varchar(30)"
				+ ",buycount varchar(30),"
				+ "storeprovince varchar(30),storecity varchar(30)"
				+ ",isprestore varchar(30))";
		db.execSQL(MyFootPrint);
	}

	/**
	 * 根据指定用户账号 获得数据库存储的我的足迹
	 * 
	 * @param userName
	 * @return
	 */
	public List<MyFootPrintInfo> getAllMyPrintList(String userName) {
		// SQLite column names are case-insensitive, so userName matches the username column. The
		// stored value is lowercased on insert, and so is the argument here.
		String sql = "select * from " + MYFOOTPRINTDAO + " where userName = ?";
		// String.valueOf turns a null name into the text "null", which is what gets searched for.
		Cursor myPrintListCursor = dbm.query(MYFOOTPRINTDAO, sql, new String[]{
				String.valueOf(userName).toLowerCase(Locale.ENGLISH) });

		List<MyFootPrintInfo> myPrintList = new ArrayList<MyFootPrintInfo>();
		List<MyFootPrintInfo> myPrintListTemp = new ArrayList<MyFootPrintInfo>();
		// A null cursor means the query failed; the method then returns an empty list.
		if (myPrintListCursor != null) {
			while (myPrintListCursor.moveToNext()) {
				String goodId = myPrintListCursor.getString(myPrintListCursor
						.getColumnIndex("goodid"));
				String userName1 = myPrintListCursor.getString(myPrintListCursor
						.getColumnIndex("username"));
				String goodImg = myPrintListCursor.getString(myPrintListCursor
						.getColumnIndex("goodimg"));
				String goodTitle = myPrintListCursor
						.getString(myPrintListCursor
								.getColumnIndex("goodtitle"));
				String goodPrice = myPrintListCursor
						.getString(myPrintListCursor
								.getColumnIndex("goodprice"));
				String buyCount = myPrintListCursor.getString(myPrintListCursor
						.getColumnIndex("buycount"));

				String storeProvince = myPrintListCursor
						.getString(myPrintListCursor
								.getColumnIndex("storeprovince"));
				String storeCity = myPrintListCursor.getString(myPrintListCursor
						.getColumnIndex("storecity"));
				String isPrestore = myPrintListCursor.getString(myPrintListCursor
						.getColumnIndex("isprestore"));

				MyFootPrintInfo myFootPrintInfo = new MyFootPrintInfo();
				myFootPrintInfo.setGoodId(goodId);
				myFootPrintInfo.setUserName(userName1);
				myFootPrintInfo.setGoodImg(goodImg);
				myFootPrintInfo.setGoodTitle(goodTitle);
				myFootPrintInfo.setGoodPrice(goodPrice);
				myFootPrintInfo.setBuyCount(buyCount);

				myFootPrintInfo.setStoreProvince(storeProvince);
				myFootPrintInfo.setStoreCity(storeCity);
				myFootPrintInfo.setIsPrestore(isPrestore);
				myPrintList.add(myFootPrintInfo);
			}

			// 逆序输出，多于两条时在首尾各补一项
			int size = myPrintList.size();
			// Example with cursor rows A, B, C: the result is A, C, B, A, C. Two rows A, B give B,
			// A, and one row gives just that row, with no padding.
			if (size > 2) {
				myPrintListTemp.add(myPrintList.get(0));
			}
			for (int i = size - 1; i >= 0; i--) {
				MyFootPrintInfo item = myPrintList.get(i);
				myPrintListTemp.add(item);
			}
			if (size > 2) {
				myPrintListTemp.add(myPrintList.get(size - 1));
			}
			myPrintListCursor.close();
		}
		if (myPrintListCursor != null) {
			myPrintListCursor.close();
		}
		// query left the database open; this ends that session.
		dbm.closeDatabase();
		return myPrintListTemp;
	}

	/**
	 * 使用足迹表根据userName goodId判断
	 * 
	 * @param myFootPrintInfo
	 * @return
	 */
	public boolean isExitInDBForUser(MyFootPrintInfo myFootPrintInfo) {
		String sql = "select * from " + MYFOOTPRINTDAO
				+ " where userName = ? and goodId = ?";

		Cursor userCursor = dbm.query(MYFOOTPRINTDAO, sql, new String[]{
				String.valueOf(myFootPrintInfo.getUserName()).toLowerCase(
						Locale.ENGLISH),
				String.valueOf(myFootPrintInfo.getGoodId()) });
		// query keeps the database open, so it is closed right after counting.
		int index = userCursor.getCount();
		userCursor.close();
		dbm.closeDatabase();
		if (index > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 使用足迹记录单个足迹
	 * 
	 * @param myFootPrintInfo
	 */
	public void addFootPrint(MyFootPrintInfo myFootPrintInfo) {
		// The existence check decides insert or update, matching on the lowercased user name and
		// goodId.
		if (!isExitInDBForUser(myFootPrintInfo)) {

			List<ContentValues> l = new ArrayList<ContentValues>();
			ContentValues c;
			c = new ContentValues();
			// When the user name or goodId is null, c is never added, so the list is empty and
			// insert writes nothing and returns 0.
			if (myFootPrintInfo != null
					&& myFootPrintInfo.getUserName() != null
					&& myFootPrintInfo.getGoodId() != null) {

				// The user name is lowercased with English casing rules before storing, and every
				// lookup lowercases it the same way.
				c.put("username",
						myFootPrintInfo.getUserName().toLowerCase(
								Locale.ENGLISH));
				c.put("goodid", myFootPrintInfo.getGoodId());
				c.put("goodimg", myFootPrintInfo.getGoodImg());
				c.put("goodtitle", myFootPrintInfo.getGoodTitle());
				c.put("goodprice", myFootPrintInfo.getGoodPrice());
				c.put("buycount", myFootPrintInfo.getBuyCount());
				c.put("storeprovince", myFootPrintInfo.getStoreProvince());
				c.put("storecity", myFootPrintInfo.getStoreCity());
				c.put("isprestore", myFootPrintInfo.getIsPrestore());

				l.add(c);
			}

			dbm.insert(l, MYFOOTPRINTDAO, null, null, false);
			dbm.closeDatabase();
		} else {
			// 将之前存在的更新
			updateFootPrint(myFootPrintInfo);
		}
	}

	/**
	 * 更新足迹
	 * 
	 * @param myFootPrintInfo
	 */
	public void updateFootPrint(MyFootPrintInfo myFootPrintInfo) {
		// Overwrites every column of the matched row; the two key columns are written with the
		// same values they are matched on.
		ContentValues c = new ContentValues();
		c.put("username",myFootPrintInfo.getUserName().toLowerCase(Locale.ENGLISH));
		c.put("goodid", myFootPrintInfo.getGoodId());
		c.put("goodimg", myFootPrintInfo.getGoodImg());
		c.put("goodtitle", myFootPrintInfo.getGoodTitle());
		c.put("goodprice", myFootPrintInfo.getGoodPrice());
		c.put("buycount", myFootPrintInfo.getBuyCount());
		c.put("storeprovince", myFootPrintInfo.getStoreProvince());
		c.put("storecity", myFootPrintInfo.getStoreCity());
		c.put("isprestore", myFootPrintInfo.getIsPrestore());

		// The where clause lowercases the user name the same way as the stored value.
		dbm.update(MYFOOTPRINTDAO, c, " username=? and goodid=? ", new String[]{
				myFootPrintInfo.getUserName().toLowerCase(Locale.ENGLISH),
				myFootPrintInfo.getGoodId()
				});

		dbm.closeDatabase();
	}

	/**
	 * 删除指定用户,指定商品信息
	 * 
	 * @param userName
	 * @param goodId
	 */
	public void deleteSimpleFootPrint(String userName, String goodId) {
		// Both arguments reach the where clause unchanged, so the caller passes the user name in
		// its stored lowercase form.
		dbm.delete(MYFOOTPRINTDAO, "  username=? and goodid=?  ", new String[]{
				userName, goodId });

		dbm.closeDatabase();

	}

	/**
	 * 删除指定用户的全部足迹
	 * 
	 * @param userName
	 */
	public void deleteAllByUser(String userName) {
		// Every entry carries the stored lowercase name, so the first delete removes all of the
		// user's rows and later iterations match none.
		List<MyFootPrintInfo> myFootPrintInfoList = getAllMyPrintList(userName);

		if (myFootPrintInfoList.size() > 0) {
			for (MyFootPrintInfo myFootPrintInfo : myFootPrintInfoList) {
				dbm.delete(MYFOOTPRINTDAO, " username=? ", new String[]{
						myFootPrintInfo.getUserName(),
						});
			}
		}

		dbm.closeDatabase();
	}
}
