/*
 * Opens or creates the local database "shenghuo.db" at schema version 1. Creation adds two tables,
 * qqnum and ksidnum, each with one non-null column declared varchar(60). Upgrade reruns the same
 * creation statements.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 生活化精选数据库类
 */
public class SQLite extends SQLiteOpenHelper{
	private static int version = 1;
	
	public SQLite(Context context) {
		super(context, "shenghuo.db", null, version);
	}
	/**
	 * 创建数据库
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table qqnum(qq varchar(60) not null)");
		db.execSQL("create table ksidnum(ksid varchar(60) not null)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
		onCreate(arg0);
	}
}
