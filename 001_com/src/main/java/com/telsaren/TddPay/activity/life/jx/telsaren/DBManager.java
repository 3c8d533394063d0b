/*
 * Opens a SQLite file named Chat.db in the directory FilePathManager returns for downloaded
 * database files, and runs raw SQL on it. The constructor creates DBHlper with that absolute path
 * and opens a writable handle. addShare runs one write statement in a transaction, queryTheCursor
 * returns a raw-query cursor and closeDB closes the handle. The path and the handle sit in static
 * fields, so every instance shares them.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.telsaren.TddPay.activity.life.jx.common.util.DBHlper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;

import java.io.File;

@SuppressLint("NewApi")
public class DBManager {
	
	private String DB_PATH;
	private String DB_DBPATH;
	/**
	 * Static, so constructing another DBManager replaces the path and handle seen by all instances
	 * and by any code reading DBManager.database.
	 */
	private static String DB_FILE;
	public static SQLiteDatabase database;
	DBHlper dbHlper;
	private File file;
	
	/**
	 * 
	 * 创建数据库
	 */
	public DBManager(Context context) {
		File dbdir= FilePathManager.getFileDirectory(IFileType.TYPE_DOWNFILE_DB);
		DB_FILE=new File(dbdir,"Chat"+".db").getAbsolutePath();
		// DBHlper gets the absolute path rather than a bare name, no cursor factory, and version
		// 1.
		dbHlper = new DBHlper(context, DB_FILE, null, 1);
		try {
			// Opening here makes failures surface at construction. The two SQLite-specific catches
			// must stay before the general Exception, because Java rejects a catch of a subclass
			// placed after its superclass.
			database = dbHlper.getWritableDatabase();
		} catch (SQLiteCantOpenDatabaseException e) {
			throw new RuntimeException("\u6253\u5f00database\u53d1\u751f\u8bed\u6cd5\u9519\u8bef\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b"+e.getMessage());
		} catch (SQLException e) {
			throw new RuntimeException("\u521b\u5efadatabase\u53d1\u751f\u8bed\u6cd5\u9519\u8bef\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b"+e.getMessage());
		} catch (Exception e) {
			throw new RuntimeException("\u5176\u4ed6database\u53d1\u751f\u8bed\u6cd5\u9519\u8bef\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b"+e.getMessage());
		}
	}
	@Deprecated
	private void init() {
		DB_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Telsaren/";
		DB_DBPATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Telsaren/db/";
		DB_FILE = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Telsaren/db/Chat.db";
	}

	/**
	 * 增加、更新数据表操作(使用事务)
	 * @param sql
	 * @param objects
	 */
	public void addShare(String sql,Object ...objects){
		// Exceptions are logged and rethrown unchecked, so callers see a failed statement.
		// setTransactionSuccessful is skipped on failure, which makes endTransaction roll back.
		database=dbHlper.getWritableDatabase();
		database.beginTransaction();
		try {
			// objects bind in order to the ? placeholders in sql; execSQL returns nothing, so it
			// suits writes, not SELECT.
			database.execSQL(sql,objects);
			database.setTransactionSuccessful(); 
		}catch (Exception e) {
			e.printStackTrace();
			Logger.i("新增修改数据出现错误",e.getMessage().toString());
			throw new RuntimeException(e);
		}finally{
			database.endTransaction();
		}
	}
	
	/**
	 * 查询数据表，返回查询结果的游标
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public Cursor queryTheCursor(String sql, String... selectionArgs) {

		try {
			database = dbHlper.getWritableDatabase();
			// The caller owns the returned cursor and must close it; a failure is rethrown as a
			// RuntimeException carrying the original exception's message.
			return database.rawQuery(sql, selectionArgs);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}

	}
	
	@Deprecated
	private void isExists(){
		
		file = new File(DB_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(DB_DBPATH);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		// Closes the shared static handle; a later addShare or queryTheCursor asks dbHlper for a
		// writable handle again.
		database.close();
	}
	
}
