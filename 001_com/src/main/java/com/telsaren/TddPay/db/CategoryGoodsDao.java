/*
 * Caches goods categories in two tables through DBManager. CategoryGoods holds one row per
 * category, looked up by its parent ID, and NEWCategoryGoods holds the whole category tree as one
 * text value in the goodsdir column. The constructor creates only NEWCategoryGoods, and only if it
 * is absent, so the xml methods can run right after construction. Reads close the cursor and the
 * database when they finish.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telsaren.TddPay.bean.GoodsType;
import com.telsaren.TddPay.bean.GoodsTypeList;

import java.util.ArrayList;
import java.util.List;

/**
 * 类目商品
 */
public class CategoryGoodsDao {

	private static final String CATEGORYGOODS = "CategoryGoods";
	private static final String NEWCATEGORYGOODS = "NEWCategoryGoods";
	private Context context;

	private DBManager dbm;

	public CategoryGoodsDao(Context context) {
		this.context = context;
		dbm = new DBManager(this.context);
		// Opens the database and creates NEWCategoryGoods before any other call; the database is
		// left open after this step.
		createTable(dbm.openDatabase());
	}

	/**
	 * 获取类目数据个数
	 */
	public int getCategorySize() {
		// Returns the CategoryGoods row count, or 0 when the query gives no cursor.
		int result = 0;
		Cursor cursor = null;
		String sql = "select count(*) from " + CATEGORYGOODS;
		cursor = dbm.query(CATEGORYGOODS, sql, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				result = cursor.getInt(0);
			}
			cursor.close();
			dbm.closeDatabase();
		}
		return result;
	}

	/**
	 * 读出数据库中类目数据
	 * @param fatherTpyeId
	 * @return
	 */
	public List<GoodsType> getCategoryList(String fatherTpyeId) {
		// Returns the direct children of one parent category; null means the query gave no cursor,
		// and an empty list means the parent has no children.
		List<GoodsType> data = null;
		Cursor cursor = null;
		// fatherTpyeId is the column name as stored, and the query has to spell it exactly that
		// way.
		String sql = "select * from " + CATEGORYGOODS + " where fatherTpyeId = ? ";
		String[] param = new String[] { fatherTpyeId };
		cursor = dbm.query(CATEGORYGOODS, sql, param);
		if (null != cursor) {
			data = new ArrayList<GoodsType>();
			while (cursor.moveToNext()) {
				// 循环获取游标中的值
				String goodsTypeID = cursor.getString(cursor.getColumnIndex("goodsTypeID"));// 获取列
				String goodsTypeName = cursor.getString(cursor.getColumnIndex("goodsTypeName"));
				String goodsTypeRemark = cursor.getString(cursor.getColumnIndex("goodsTypeRemark"));
				String typeImg = cursor.getString(cursor.getColumnIndex("typeImg"));
				String tempColumn = cursor.getString(cursor.getColumnIndex("tempColumn"));
				GoodsType category = new GoodsType();
				category.setGoodsTypeID(goodsTypeID);
				category.setGoodsTypeName(goodsTypeName);
				category.setGoodsTypeRemark(goodsTypeRemark);
				category.setTypeImg(typeImg);
				category.setTempColumn(tempColumn);
				// The parent ID is copied from the argument, which equals the column value because
				// of the where clause.
				category.setFatherTypeID(fatherTpyeId);
				data.add(category);
			}
			cursor.close();
			dbm.closeDatabase();
		}
		return data;
	}

	/**
	 * 将信息插入数据库
	 */
	public long insertCategoryList(GoodsTypeList categoryList) {
		// Each GoodsType becomes one row; unlike InsertCategoryxml, this call passes false as the
		// last flag to dbm.insert.
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		// ContentValues，键值对
		List<GoodsType> categorys = categoryList.getGoodsTypes();
		for (GoodsType category : categorys) {
			ContentValues cv = new ContentValues();
			// 键为列名，值为数据
			cv.put("goodsTypeID", category.getGoodsTypeID());
			cv.put("fatherTpyeId", category.getFatherTypeID());
			cv.put("goodsTypeName", category.getGoodsTypeName());
			cv.put("goodsTypeRemark", category.getGoodsTypeRemark());
			cv.put("typeImg", category.getTypeImg());
			cv.put("tempColumn", category.getTempColumn());
			cvList.add(cv);
		}
		// cvList已经存储了所有的类目数据
		return dbm.insert(cvList, CATEGORYGOODS, null, null, false);
	}

	/**
	 * 清空数据
	 */
	public void deleteAll() {
		dbm.deleteAll(CATEGORYGOODS);
		dbm.closeDatabase();
	}

	/**
	 * 创建表
	 * 
	 * @param db
	 */
	private void createTable(SQLiteDatabase db) {
		final String MyFootPrint = "CREATE TABLE IF NOT EXISTS "
				+ NEWCATEGORYGOODS
				+ " (goodsdir text)";
		db.execSQL(MyFootPrint);
	}
	/**
	 * 将信息插入数据库
	 */
	public long InsertCategoryxml(String xml) {
		// Wraps the single xml row in a list so that DBManager's batch insert can store it.
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		ContentValues cv = new ContentValues();
			// 键为列名，值为数据
		cv.put("goodsdir", xml);
		cvList.add(cv);
		return dbm.insert(cvList, NEWCATEGORYGOODS, null, null, true);
	}

	public String getCategoryxml() {
		String mxml = null;
		// 创建游标对象
		Cursor cursor = null;
		String sql = "select goodsdir from " + NEWCATEGORYGOODS;
		cursor = dbm.query(NEWCATEGORYGOODS, sql, null);
		if (null != cursor) {
			// Every row is read and mxml keeps the last one, so when several rows are stored, the
			// last one returned wins; an empty table gives null.
			while (cursor.moveToNext()) {
				// 循环获取游标中的值
				mxml = cursor.getString(cursor.getColumnIndex("goodsdir"));// 获取列，类目xml
			}
			cursor.close();
			dbm.closeDatabase();
		}
		return mxml;
	}

}
